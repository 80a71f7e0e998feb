/*
 * Deferred text for a SummaryView2 row. get() formats the amount as spanned currency text with the
 * view's priceFormatter, reading the currency from the SideSummary at call time rather than at
 * construction.
 */
package app.trade.input;

import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class ProfitLabel implements Supplier {
    public final SummaryView2 summary;
    public final BigDecimal amount;
    public final SideSummary sideSummary;

    public ProfitLabel(SummaryView2 view, BigDecimal value, SideSummary stored) {
        this.summary = view;
        this.amount = value;
        this.sideSummary = stored;
    }

    @Override
    public final Object get() {
        return summary.priceFormatter.formatCurrencySpanned(amount, sideSummary.currency, null, "-");
    }
}
