/*
 * Formats an amount in the captured order row's currency with the OrderRowAdapter's
 * amountFormatter when get() runs.
 */
package app.trade.view;

import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class QuantitySupplier2 implements Supplier {
    public final OrderRowAdapter context;
    public final BigDecimal amount;
    public final OrderRow item;

    @Override
    public final Object get() {
        OrderRowAdapter adapter = this.context;
        BigDecimal bigDecimal = this.amount;
        OrderRow row = this.item;
        // The currency label is passed as null, unlike CurrencyAmountSupplier, which passes the
        // display name.
        return adapter.amountFormatter.formatCurrencySpanned(bigDecimal, row.currency, null, "---");
    }

    public QuantitySupplier2(OrderRowAdapter context, BigDecimal amount, OrderRow item) {
        this.context = context;
        this.amount = amount;
        this.item = item;
    }
}
