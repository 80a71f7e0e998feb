/*
 * Lazily produces display text for one amount through the panel's quantity formatter, with "---"
 * as the fallback text.
 */
package app.trade.input;

import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class AmountTextSupplier implements Supplier {
    public final SummaryView2 panel;
    public final BigDecimal amount;

    public AmountTextSupplier(SummaryView2 panel, BigDecimal amount) {
        this.panel = panel;
        this.amount = amount;
    }

    @Override
    public final Object get() {
        SummaryView2 panel = this.panel;
        BigDecimal amount = this.amount;
        // The scale is read from the panel's current book when get runs, not when the supplier is
        // built.
        return panel.quantityFormatter.formatScaled(amount, panel.currentBook.scale, "---");
    }
}
