/*
 * Sortable row entry ordered by amount first and, on a tie, by the indicator's sortKey.
 */
package app.bulletin.ui;

import java.io.Serializable;
import java.math.BigDecimal;

import app.cache.company.model.SymbolInfo;
import app.util.core.CompareUtils;

//member of bulletin list
public class BulletinSortKey implements Serializable, Comparable {
    public String title;
    public BigDecimal amount;
    public SymbolInfo indicator;

    public BulletinSortKey() {}

    public BulletinSortKey(SymbolInfo indicator) {
        this.indicator = indicator;
    }

    @Override
    public int compareTo(Object o) {
        BulletinSortKey rhs = (BulletinSortKey) o;
        int ret = CompareUtils.compareNullable(amount, rhs.amount, false, false);
        if (ret != 0) return ret;

        // Reached only when amounts are equal, and then both keys need a non-null indicator; the
        // no-argument constructor leaves it null.
        ret = CompareUtils.compareShort(this.indicator.sortKey, rhs.indicator.sortKey, true);
        return ret;
    }
}
