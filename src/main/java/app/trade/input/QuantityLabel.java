/*
 * Deferred text source: get() formats the amount to the stored scale through the summary view's
 * priceFormatter.formatScaled, passing "-" as the last argument.
 */
package app.trade.input;

import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class QuantityLabel implements Supplier {
    public final SummaryView summary;
    public final BigDecimal amount;
    public final int scale;

    public QuantityLabel(SummaryView view, BigDecimal value, int places) {
        this.summary = view;
        this.amount = value;
        this.scale = places;
    }

    @Override
    public final Object get() {
        return summary.priceFormatter.formatScaled(amount, scale, "-");
    }
}
