/*
 * Deferred text for a price. get() formats it as a spanned amount with the shared
 * LotAmountFormatter.INSTANCE, at the scale OrderPricing.scaleOf gives for the symbol, passing "-
 * ". SummaryView2 uses it for its price row.
 */
package app.trade.input;

import app.amount.LotAmountFormatter;
import app.cache.company.model.SymbolInfo;
import app.chart.model2.Supplier;
import app.ids.calc.OrderPricing;

import java.math.BigDecimal;

public final class SignedPriceLabel implements Supplier {
    public final BigDecimal price;
    public final SymbolInfo symbol;

    public SignedPriceLabel(BigDecimal value, SymbolInfo info) {
        this.price = value;
        this.symbol = info;
    }

    @Override
    public final Object get() {
        return LotAmountFormatter.INSTANCE.spannedAmount(price, OrderPricing.scaleOf(symbol), "- ");
    }
}
