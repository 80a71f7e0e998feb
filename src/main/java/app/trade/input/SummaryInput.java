/*
 * Mutable holder of one bind call's inputs for SummaryView2. bind returns early if contract or
 * quote is null, dereferences book without a check, and accepts a null position.
 */
package app.trade.input;

import app.cache.company.model.SymbolInfo;
import app.margin.calc.TradingEvaluator;
import app.mobile.settings.OrderSettings;
import app.trade.snapshot.AccountSnapshot;

import java.math.BigDecimal;

public class SummaryInput {

    public SymbolInfo contract;

    public OrderSettings quote;

    public BigDecimal price;

    public TradingEvaluator.Context2 book;

    public AccountSnapshot position;
}
