/*
 * Stores an amount and a scale, and on each get() formats the amount at that scale with the
 * summary view's priceFormatter.formatScaled and "-".
 */
package app.trade.input;

import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class QuantityLabelAlt implements Supplier {
    public final SummaryView summary;
    public final BigDecimal amount;
    public final int scale;

    public QuantityLabelAlt(SummaryView view, BigDecimal value, int places) {
        this.summary = view;
        this.amount = value;
        this.scale = places;
    }

    @Override
    public final Object get() {
        return summary.priceFormatter.formatScaled(amount, scale, "-");
    }
}
