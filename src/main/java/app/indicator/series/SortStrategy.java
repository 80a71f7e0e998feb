/*
 * A stateless snapshot model that also supplies the comparator used to order currency rows in the
 * picker.
 */
package app.indicator.series;

import app.list.model.RowItem;
import app.cache.company.model.SymbolInfo;
import app.session.model.SnapshotModel;
import app.util.core.CompareUtils;

import java.util.Comparator;

public class SortStrategy implements SnapshotModel {
    public SortStrategy() {
        super();
    }

    @Override
    public SortStrategy copy() {
        // There are no fields, so a copy is only a new instance.
        SortStrategy sortStrategy = new SortStrategy();
        return sortStrategy;
    }

    public static final class StrengthComparator implements Comparator<RowItem> {
        @Override
        public int compare(RowItem lhs, RowItem rhs) {
            int ret = 0;
            SymbolInfo lcp = (SymbolInfo) lhs.data;
            SymbolInfo rcp = (SymbolInfo) rhs.data;
            // Rows without a SymbolInfo compare equal to each other and sort before
            // every row that has one.
            if (lcp == null || rcp == null)
                return lcp == rcp ? ret : (lcp == null ? -1 : 1);

            short a = lcp.sortKey;
            short b = rcp.sortKey;
            // Rows that both carry SymbolInfo are ordered by sortKey through
            // CompareUtils.compareShort.
            ret = CompareUtils.compareShort(a, b, true);
            return ret;
        }
    }
}
