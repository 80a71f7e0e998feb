package app.trade.input;

import app.chart.model2.Supplier;

import java.math.BigDecimal;

/**
 * Supplies the text for one price, using the currency from the panel config and "-" as the
 * fallback text.
 */
public final class PriceTextSupplier implements Supplier {
    public final SummaryView2 panel;
    public final BigDecimal price;

    public PriceTextSupplier(SummaryView2 panel, BigDecimal price, SideSummary config) {
        this.panel = panel;
        this.price = price;
        this.config = config;
    }

    @Override
    public final Object get() {
        SummaryView2 panel = this.panel;
        BigDecimal price = this.price;
        SideSummary config = this.config;
        return panel.priceFormatter.formatCurrencySpanned(price, config.currency, null, "-");
    }

    public final SideSummary config;
}
