/*
 * Formats a fixed quantity at a fixed scale with the OrderAdapter's numberFormatter, recomputed on
 * every get call with "---" passed along.
 */
package app.trade.view;

import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class QuantitySupplier implements Supplier {

    public final OrderAdapter presenter;
    public final BigDecimal amount;
    public final byte scale;

    public QuantitySupplier(OrderAdapter pr, BigDecimal a, byte s) {
        presenter = pr;
        amount = a;
        scale = s;
    }

    @Override
    public final Object get() {
        return presenter.numberFormatter.formatScaled(amount, scale, "---");
    }
}
