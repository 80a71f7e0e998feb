/*
 * Deferred text source for a label. It stores a summary view, an amount and a symbol, and only
 * when get() is called does it format the amount as a quantity for that symbol through the view's
 * totalFormatter, passing "-".
 */
package app.trade.input;

import app.cache.company.model.SymbolInfo;
import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class AmountLabel implements Supplier {
    public final SummaryView summary;
    public final BigDecimal amount;
    public final SymbolInfo symbol;

    public AmountLabel(SummaryView view, BigDecimal value, SymbolInfo info) {
        this.summary = view;
        this.amount = value;
        this.symbol = info;
    }

    @Override
    public final Object get() {
        return summary.totalFormatter.formatQuantity(amount, symbol, "-");
    }
}
