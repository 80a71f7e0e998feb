/*
 * Deferred price formatter for DetailListAdapter. On get, it formats the stored amount with the
 * adapter's diffHelper, using the byte held in position (the scale passed from bindItem) and "---"
 * as the fallback.
 */
package app.trade.view;

import app.chart.model2.Supplier;
import java.math.BigDecimal;

public final class PriceSupplier2 implements Supplier {
    public final DetailListAdapter owner;
    public final BigDecimal item;
    public final byte position;

    public PriceSupplier2(DetailListAdapter owner, BigDecimal item, byte position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final Object get() {
        return this.owner.diffHelper.formatScaled(this.item, this.position, "---");
    }
}
