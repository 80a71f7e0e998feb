/*
 * Per-side position summary for one product of an account. build keeps only the account's
 * contracts for that product and, for each side, sums the gross quantity, the quantity times open
 * price, and the contracts' cached amounts. From these it derives an average open price and a
 * price difference to the current quote. Each figure starts at zero and stays zero for a side
 * without a positive total quantity. The whole summary stays empty when the snapshot, the quote or
 * the order spec is missing. The side accessors let callers read either side without branching.
 */
package app.trade.input;

import app.cache.company.model.SymbolInfo;
import app.chart.model.ChartQuote;
import app.ids.calc.position.Position;
import app.margin.calc.TradingEvaluator;
import app.trade.snapshot.AccountSnapshot;
import app.trade.snapshot.Contract;
import app.util.core.BigDecimalUtils;
import app.util.core.MapUtils;
import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SideSummary {

    /**
     * Price difference per side from build: Side.sign applied to the quote minus the average open
     * price. It is not multiplied by quantity.
     */
    public BigDecimal buyProfit = BigDecimal.ZERO;
    public BigDecimal sellProfit = BigDecimal.ZERO;
    public BigDecimal buyQuantity = BigDecimal.ZERO;
    public BigDecimal sellQuantity = BigDecimal.ZERO;
    public BigDecimal buyAveragePrice = BigDecimal.ZERO;
    public BigDecimal sellAveragePrice = BigDecimal.ZERO;
    /**
     * Sums of Contract.cachedAmount per side; not derived from price or quantity.
     */
    public BigDecimal buyAmount = BigDecimal.ZERO;
    public BigDecimal sellAmount = BigDecimal.ZERO;

    /**
     * Order spec of the product; null when build returned early.
     */
    public SymbolInfo contract;

    /**
     * Account currency from the snapshot, read by ProfitLabel when formatting; null when build
     * returned early.
     */
    public CurrencyCode currency;

    /**
     * Any side other than BUY, null included, reads the sell field. averagePriceOf and amountOf
     * follow the same rule.
     */
    public final BigDecimal quantityOf(Side side) {
        return (side == Side.BUY ? buyQuantity : sellQuantity);
    }

    public final BigDecimal averagePriceOf(Side side) {
        return (side == Side.BUY ? buyAveragePrice : sellAveragePrice);
    }

    public final BigDecimal amountOf(Side side) {
        return (side == Side.BUY ? buyAmount : sellAmount);
    }

    /**
     * Returns a new summary on every call; each early return leaves all figures at zero. The quote
     * from callback.getFormulas() feeds the price difference, and the order spec's scale sets the
     * average's decimal places. callback must be non-null whenever cache is.
     */
    public static SideSummary build(short productId, AccountSnapshot cache, TradingEvaluator.Context2 callback) {
        SideSummary summary = new SideSummary();
        if (cache == null) {
            return summary;
        }
        ChartQuote book = callback.getFormulas().lookup(productId);
        if (book == null) {
            return summary;
        }
        SymbolInfo symbolInfo = callback.getOrderSpec(productId);
        if (symbolInfo == null) {
            return summary;
        }
        summary.contract = symbolInfo;
        summary.currency = cache.getCurrency();

        // Accumulators are reassigned on each sum, so they can share the immutable ZERO. buyTotal
        // and sellTotal collect quantity times open price, while buyWeightedSum and
        // sellWeightedSum collect cachedAmount.
        BigDecimal buyTotal = BigDecimal.ZERO;
        BigDecimal sellTotal = buyTotal;
        BigDecimal buyQty = buyTotal;
        BigDecimal buyWeightedSum = buyTotal;
        BigDecimal sellQty = buyTotal;
        BigDecimal sellWeightedSum = buyTotal;

        // Per side: total quantity, quantity times open price, and cached amounts of this product's contracts
        for (Contract position : MapUtils.valuesOf(cache.contracts)) {
            // symbolId is compared with the short product id; contracts of other products are
            // skipped.
            if (position.symbolId != productId) {
                continue;
            }
            BigDecimal cached = position.cachedAmount;
            BigDecimal quantity = Position.GROSS_VALUE(position);
            BigDecimal weighted = quantity.multiply(position.openPrice);
            // A contract whose side is neither BUY nor SELL adds to no total.
            if (position.side == Side.BUY) {
                buyTotal = BigDecimalUtils.sum(buyTotal, weighted);
                buyQty = BigDecimalUtils.sum(buyQty, quantity);
                buyWeightedSum = BigDecimalUtils.sum(buyWeightedSum, cached);
            }
            if (position.side == Side.SELL) {
                sellTotal = BigDecimalUtils.sum(sellTotal, weighted);
                sellQty = BigDecimalUtils.sum(sellQty, quantity);
                sellWeightedSum = BigDecimalUtils.sum(sellWeightedSum, cached);
            }
        }

        // A zero or negative total leaves the buy fields at zero and keeps the division below from
        // getting a zero divisor.
        if (BigDecimalUtils.isPositive(buyQty)) {
            // Average open price = sum(quantity x open price) / sum(quantity), HALF_UP to
            // scale places. For example, 2 at 100 and 1 at 103 give 303 / 3 = 101.
            BigDecimal averagePrice = buyTotal.divide(buyQty, symbolInfo.scale.intValue(), RoundingMode.HALF_UP);
            Side side = Side.BUY;
            // The buy side compares with the bid: an average of 101 and a bid of 102.5 give a
            // difference of 1.5, which goes through Side.sign.
            BigDecimal profit = side.sign(book.bid.subtract(averagePrice));
            // side is fixed to BUY in this block, so the checks below write the buy quantity,
            // average, cached amount and difference.
            if (side == Side.BUY) {
                summary.buyQuantity = buyQty;
            } else {
                summary.sellQuantity = buyQty;
            }
            if (side == Side.BUY) {
                summary.buyAveragePrice = averagePrice;
            } else {
                summary.sellAveragePrice = averagePrice;
            }
            if (side == Side.BUY) {
                summary.buyAmount = buyWeightedSum;
            } else {
                summary.sellAmount = buyWeightedSum;
            }
            if (side == Side.BUY) {
                summary.buyProfit = profit;
            } else {
                summary.sellProfit = profit;
            }
        }

        // Same derivation for the sell side, using its own totals and HALF_UP rounding at the
        // contract scale.
        if (BigDecimalUtils.isPositive(sellQty)) {
            BigDecimal averagePrice = sellTotal.divide(sellQty, symbolInfo.scale.intValue(), RoundingMode.HALF_UP);
            Side side = Side.SELL;
            // The sell side compares with the ask: an average of 99.5 and an ask of 99 give -0.5
            // before Side.sign.
            BigDecimal profit = side.sign(book.ask.subtract(averagePrice));
            // side is SELL here, so the sell fields receive the results.
            if (side == Side.BUY) {
                summary.buyQuantity = sellQty;
            } else {
                summary.sellQuantity = sellQty;
            }
            if (side == Side.BUY) {
                summary.buyAveragePrice = averagePrice;
            } else {
                summary.sellAveragePrice = averagePrice;
            }
            if (side == Side.BUY) {
                summary.buyAmount = sellWeightedSum;
            } else {
                summary.sellAmount = sellWeightedSum;
            }
            if (side == Side.BUY) {
                summary.buyProfit = profit;
            } else {
                summary.sellProfit = profit;
            }
        }

        return summary;
    }
}
