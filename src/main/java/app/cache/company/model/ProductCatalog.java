/*
 * Groups product snapshots keyed by short, a long id array and an optional detail model, and
 * offers copies plus guarded reads of the id array.
 */
package app.cache.company.model;

import app.util.core.MapUtils;
import app.indicator.series.IndicatorModel;
import app.client.impl.BaseModel;
import app.util.text.Strings;

import java.io.Serializable;
import java.util.Map;

public class ProductCatalog extends BaseModel implements Serializable {
    public Map<Short, ProductSnapshot> itemsByKey;
    public long[] ids;
    public IndicatorModel detail;


    @Override
    public String toString() {
        return Strings.wrap(getClass().getSimpleName(), "[", "]");
    }

    @Override
    public ProductCatalog copy() {
        ProductCatalog productCatalog = new ProductCatalog();
        // The ids array is shared by reference, so writes to its elements show in both catalogs.
        productCatalog.ids = ids;
        productCatalog.detail = detail == null ? null : detail.copy();
        productCatalog.itemsByKey = MapUtils.copyOf(itemsByKey);
        return productCatalog;
    }

    public final int length() {
        return ids == null ? 0 : ids.length;
    }

    public final long valueAt(int i) {
        // Out-of-range indexes and missing data read as 0L. For example, with three ids, i = 3
        // gives 0.
        return ids == null || ids.length == 0 || i < 0 || i >= ids.length ? 0L : ids[i];
    }

    @Override
    public BaseModel newCopy() {
        return copy();
    }
}
