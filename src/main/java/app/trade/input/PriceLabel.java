/*
 * Holds a price-like amount and its symbol. When get() is called, it formats them through the
 * summary view's quantityFormatter.formatPips, passing "-" as the last argument.
 */
package app.trade.input;

import app.cache.company.model.SymbolInfo;
import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class PriceLabel implements Supplier {
    public final SummaryView summary;
    public final BigDecimal amount;
    public final SymbolInfo symbol;

    public PriceLabel(SummaryView view, BigDecimal value, SymbolInfo info) {
        this.summary = view;
        this.amount = value;
        this.symbol = info;
    }

    @Override
    public final Object get() {
        return summary.quantityFormatter.formatPips(amount, symbol, "-");
    }
}
