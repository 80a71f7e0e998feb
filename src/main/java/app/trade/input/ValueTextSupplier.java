/*
 * Lazily formats one BigDecimal as a quantity for a symbol through the panel's amount formatter
 * with "-" as fallback; each step matches SizeTextSupplier.
 */
package app.trade.input;

import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class ValueTextSupplier implements Supplier {
    public final SummaryView2 panel;
    public final BigDecimal price;
    public final app.cache.company.model.SymbolInfo quote;

    public ValueTextSupplier(SummaryView2 panel, BigDecimal price, app.cache.company.model.SymbolInfo quote) {
        this.panel = panel;
        this.price = price;
        this.quote = quote;
    }

    @Override
    public final Object get() {
        SummaryView2 panel = this.panel;
        BigDecimal price = this.price;
        app.cache.company.model.SymbolInfo quote = this.quote;
        // Nothing is formatted until get runs, so the text uses the panel's formatter as it is at
        // that moment.
        return panel.amountFormatter.formatQuantity(price, quote, "-");
    }
}
