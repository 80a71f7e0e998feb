/*
 * Deferred text source holding an amount and a symbol. get() formats the amount as a quantity for
 * that symbol with the summary view's totalFormatter, passing "-" as the last argument.
 */
package app.trade.input;

import app.cache.company.model.SymbolInfo;
import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class TotalLabel implements Supplier {
    public final SummaryView summary;
    public final BigDecimal amount;
    public final SymbolInfo symbol;

    public TotalLabel(SummaryView view, BigDecimal value, SymbolInfo info) {
        this.summary = view;
        this.amount = value;
        this.symbol = info;
    }

    @Override
    public final Object get() {
        return summary.totalFormatter.formatQuantity(amount, symbol, "-");
    }
}
