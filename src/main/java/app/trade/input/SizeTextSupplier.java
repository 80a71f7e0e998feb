package app.trade.input;

import app.cache.company.model.SymbolInfo;
import app.chart.model2.Supplier;

import java.math.BigDecimal;

/**
 * Supplies the amount text for the captured price and symbol info, with "-" passed as the fallback
 * text.
 */
public final class SizeTextSupplier implements Supplier {
    public final PanelContext panel;
    public final BigDecimal price;
    public final SymbolInfo quote;

    public SizeTextSupplier(PanelContext panel, BigDecimal price, SymbolInfo quote) {
        this.panel = panel;
        this.price = price;
        this.quote = quote;
    }

    @Override
    public final Object get() {
        PanelContext panel = this.panel;
        BigDecimal price = this.price;
        SymbolInfo quote = this.quote;
        return panel.amountFormatter.formatAmount(price, quote, "-");
    }
}
