/*
 * Formats a fixed price value at a fixed scale with the PositionAdapter's priceFormatter,
 * recomputed on each get call.
 */
package app.trade.view;

import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class ValueSupplier implements Supplier {

    public final PositionAdapter owner;
    public final BigDecimal amount;
    public final byte scale;

    public ValueSupplier(PositionAdapter o, BigDecimal a, byte s) {
        owner = o;
        amount = a;
        scale = s;
    }

    @Override
    public final Object get() {
        return owner.priceFormatter.formatScaled(amount, scale, "---");
    }
}
