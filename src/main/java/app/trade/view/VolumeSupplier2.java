/*
 * Deferred formatter for OrderAdapter. When get is called, it formats the stored amount as a ratio
 * with priceFormatter, using the holding's instrument and "---" as the fallback.
 */
package app.trade.view;

import app.chart.model2.Supplier;
import java.math.BigDecimal;

public final class VolumeSupplier2 implements Supplier {
    public final OrderAdapter owner;
    public final BigDecimal item;
    public final Holding position;

    public VolumeSupplier2(OrderAdapter owner, BigDecimal item, Holding position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final Object get() {
        return this.owner.priceFormatter.formatRatio(this.item, this.position.instrument, "---");
    }
}
