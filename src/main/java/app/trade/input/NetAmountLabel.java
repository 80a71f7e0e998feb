/*
 * Deferred text source: get() formats the stored amount against the stored symbol with the summary
 * view's quantityFormatter.formatPips, passing "-". Nothing is formatted until get() is called.
 */
package app.trade.input;

import app.cache.company.model.SymbolInfo;
import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class NetAmountLabel implements Supplier {
    public final SummaryView summary;
    public final BigDecimal amount;
    public final SymbolInfo symbol;

    public NetAmountLabel(SummaryView view, BigDecimal value, SymbolInfo info) {
        this.summary = view;
        this.amount = value;
        this.symbol = info;
    }

    @Override
    public final Object get() {
        return summary.quantityFormatter.formatPips(amount, symbol, "-");
    }
}
