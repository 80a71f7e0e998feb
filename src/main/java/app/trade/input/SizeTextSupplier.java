/*
 * Lazily formats one BigDecimal as a quantity for the given symbol through the panel's amount
 * formatter, with "-" as fallback text.
 */
package app.trade.input;

import app.cache.company.model.SymbolInfo;
import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class SizeTextSupplier implements Supplier {
    public final SummaryView2 panel;
    public final BigDecimal price;
    public final SymbolInfo quote;

    public SizeTextSupplier(SummaryView2 panel, BigDecimal price, SymbolInfo quote) {
        this.panel = panel;
        this.price = price;
        this.quote = quote;
    }

    @Override
    public final Object get() {
        SummaryView2 panel = this.panel;
        BigDecimal price = this.price;
        SymbolInfo quote = this.quote;
        // The formatter is read from the panel at each get call, and the symbol info decides how
        // the quantity is formatted.
        return panel.amountFormatter.formatQuantity(price, quote, "-");
    }
}
