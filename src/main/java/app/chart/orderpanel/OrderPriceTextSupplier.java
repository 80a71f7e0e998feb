/*
 * Spanned ask text for OrderEntryView from the panel's formatter and the current quote's scale,
 * passing "---"; panel.quote is read inside get, so it must be non-null then.
 */
package app.chart.orderpanel;

import app.chart.model2.Supplier;

import java.math.BigDecimal;

final class OrderPriceTextSupplier implements Supplier {

    private final OrderEntryView panel;
    private final BigDecimal amount;

    OrderPriceTextSupplier(OrderEntryView panel, BigDecimal amount) {
        this.panel = panel;
        this.amount = amount;
    }

    @Override
    public final Object get() {
        return panel.formatter.scaledSpan(amount, panel.quote.scale, "---");
    }

}
