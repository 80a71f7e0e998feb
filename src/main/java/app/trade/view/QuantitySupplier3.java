/*
 * Deferred formatter for OrderAdapter. On get, it formats the stored amount with the adapter's
 * numberFormatter, using the byte in position as the scale and "---" as the fallback.
 */
package app.trade.view;

import app.chart.model2.Supplier;
import java.math.BigDecimal;

public final class QuantitySupplier3 implements Supplier {
    public final OrderAdapter owner;
    public final BigDecimal item;
    public final byte position;

    public QuantitySupplier3(OrderAdapter owner, BigDecimal item, byte position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final Object get() {
        return this.owner.numberFormatter.formatScaled(this.item, this.position, "---");
    }
}
