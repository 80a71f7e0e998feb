/*
 * Formats an amount with the OrderRowAdapter's priceFormatter when get() runs. The byte goes where
 * formatScaled takes its scale, and "---" is passed as the fallback.
 */
package app.trade.view;

import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class PriceSupplier implements Supplier {
    public final OrderRowAdapter context;
    public final BigDecimal amount;
    public final byte code;

    @Override
    public final Object get() {
        OrderRowAdapter adapter = this.context;
        return adapter.priceFormatter.formatScaled(this.amount, this.code, "---");
    }

    public PriceSupplier(OrderRowAdapter adapter, BigDecimal bigDecimal, byte b) {
        this.context = adapter;
        this.amount = bigDecimal;
        this.code = b;
    }
}
