/*
 * Lazily formats one price with the scale held in index, through the panel's quantity formatter,
 * falling back to "-".
 */
package app.trade.input;

import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class TickTextSupplier implements Supplier {
    public final SummaryView2 panel;
    public final BigDecimal price;
    public final int index;

    public TickTextSupplier(SummaryView2 panel, BigDecimal price, int index) {
        this.panel = panel;
        this.price = price;
        this.index = index;
    }

    @Override
    public final Object get() {
        SummaryView2 panel = this.panel;
        BigDecimal price = this.price;
        // index fills the same argument that AmountTextSupplier fills with the current book's
        // scale.
        return panel.quantityFormatter.formatScaled(price, index, "-");
    }
}
