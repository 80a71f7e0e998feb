/*
 * Deferred text for a SummaryView2 quote panel. get() formats the amount with the view's
 * quantityFormatter at the scale of summary.currentBook as it stands when get() runs, so
 * currentBook must be non-null at that moment.
 */
package app.trade.input;

import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class SeparatorLabel implements Supplier {
    public final SummaryView2 summary;
    public final BigDecimal amount;

    public SeparatorLabel(SummaryView2 view, BigDecimal value) {
        this.summary = view;
        this.amount = value;
    }

    @Override
    public final Object get() {
        return summary.quantityFormatter.formatScaled(amount, summary.currentBook.scale, "---");
    }
}
