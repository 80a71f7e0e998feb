/*
 * Pricing logic shared by order panels: subclasses provide a symbol id and a price source, and the
 * price methods look up that symbol's quote and order spec to derive a price one minPrice step
 * away from a base price. priceFor returns the number, and priceText builds a three-part label
 * whose price part is colored by side. Both return null when side, type, symbol, quote or spec is
 * missing. tradingExpireRow builds the selectable list of expire types with the current one
 * marked.
 */
package app.trade.order.panel;

import android.text.Spanned;

import app.amount.Formatters;
import app.amount.ValueFormatter;
import app.cache.company.model.SymbolInfo;
import app.chart.model.ChartQuote;
import app.ids.calc.OrderPricing;
import app.list.model.RowList;
import app.list.model.RowItem;
import app.margin.calc.TradingEvaluator;
import app.strings.StringLookup;
import app.trade.snapshot.TradingOrder;
import app.ui.view.support.SpanHelper;
import app.ui.view.support.ThemeColors;
import app.util.core.BigDecimalUtils;
import app.util.core.MapUtils;
import app.util.core.check.CheckException;

import cn.zaldetec.erebor.mid.app.domain.glossary.RowStyle;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;

import java.math.BigDecimal;
import java.util.Map;

import jp.lightfx.fx.R;

public abstract class OrderPriceFormatter {

    public abstract TradingEvaluator.Context2 priceSource();
    public abstract Short symbolId();

    public abstract TradingOrder createPriceRow(Side side, ChartQuote quote);

    public final BigDecimal priceFor(BigDecimal price, TradingExecuteType executeType, Side side) {
        if (side == null || executeType == null) return null;

        Short symbolId = this.symbolId();
        if (symbolId == null) return null;

        ChartQuote quote = this.priceSource().getQuoteSpec(symbolId);
        if (quote == null) return null;

        SymbolInfo orderSpec = this.priceSource().getOrderSpec(symbolId);
        if (orderSpec == null) return null;

        // The base is the given price, or the ask for BUY and the bid for SELL when price is null.
        BigDecimal price2 = price != null ? price : side == Side.BUY ? quote.ask : quote.bid;
        // BUY STOP and SELL LIMIT add one step and BUY LIMIT and SELL STOP subtract it; e.g. base
        // 100.5 with step 0.1 gives 100.6 for BUY STOP and 100.4 for BUY LIMIT.
        if (executeType == TradingExecuteType.STOP && side == Side.BUY) return price2.add(OrderPricing.minPrice(orderSpec));
        if (executeType == TradingExecuteType.LIMIT && side == Side.SELL) return price2.add(OrderPricing.minPrice(orderSpec));
        if (executeType == TradingExecuteType.LIMIT && side == Side.BUY) return price2.subtract(OrderPricing.minPrice(orderSpec));
        if (executeType == TradingExecuteType.STOP && side == Side.SELL) return price2.subtract(OrderPricing.minPrice(orderSpec));
        // Reached for any type and side pair outside the four handled above.
        throw new CheckException("failed to price: " + price2 + ", type: " + executeType + ", side: " + side);
    }

    public final Spanned priceText(BigDecimal price, TradingExecuteType executeType, Side side) {
        if (side == null || executeType == null) return null;

        Short symbolId = this.symbolId();
        if (symbolId == null) return null;

        ChartQuote quote = this.priceSource().getQuoteSpec(symbolId);
        if (quote == null) return null;

        SymbolInfo orderSpec = this.priceSource().getOrderSpec(symbolId);
        if (orderSpec == null) return null;

        BigDecimal minPrice = OrderPricing.minPrice(orderSpec);
        // Both maps key segment index 1, so only the price segment is colored.
        Map<Integer, Integer> colorSpans = side == Side.BUY ? buyStyles : sellStyles;
        // Three segments: a fixed leading string, the formatted price, and a trailing string
        // filled per branch.
        String[] text = new String[]{StringLookup.getString(R.string.t0), "", ""};

        // The label always starts from the live ask for BUY and the live bid for SELL.
        BigDecimal price2 = side == Side.BUY ? quote.ask : quote.bid;
        if (executeType == TradingExecuteType.STOP && side == Side.BUY) {
            BigDecimal value = BigDecimalUtils.sum(price2, minPrice);
            // A non-positive result shows "---" instead of a price, e.g. bid 0.05 minus step 0.1
            // gives -0.05.
            text[1] = ValueFormatter.INSTANCE.formatScaled(BigDecimalUtils.isPositive(value) ? value : null, quote.scale, "---");
            text[2] = StringLookup.getString(R.string.t1);
        }
        else if (executeType == TradingExecuteType.LIMIT && side == Side.SELL) {
            BigDecimal value = BigDecimalUtils.sum(price2, minPrice);
            text[1] = ValueFormatter.INSTANCE.formatScaled(BigDecimalUtils.isPositive(value) ? value : null, quote.scale, "---");
            text[2] = StringLookup.getString(R.string.t1);
        }
        else if ((executeType == TradingExecuteType.LIMIT && side == Side.BUY) || (executeType == TradingExecuteType.STOP && side == Side.SELL)) {
            BigDecimal value = BigDecimalUtils.subtract(price2, minPrice);
            text[1] = ValueFormatter.INSTANCE.formatScaled(BigDecimalUtils.isPositive(value) ? value : null, quote.scale, "---");
            text[2] = StringLookup.getString(R.string.sz);
        }
        else {
            throw new CheckException("failed to price: " + price2 + ", type: " + executeType + ", side: " + side);
        }

        return SpanHelper.buildColoredText(text, colorSpans);
    }

    /**
     * Adds one ENDS-style row per TradingExpireType in declaration order, each carrying the enum
     * as its data; position is set to the row matching currentType, e.g. 2 for the third value,
     * and is left unchanged when none matches.
     */
    public final RowList tradingExpireRow(TradingExpireType currentType) {
        RowList rowList = new RowList(R.string.bt);
        int selectedIndex = -1;
        int index = -1;
        for (TradingExpireType expireType : TradingExpireType.values()) {
            index++;
            if (currentType == expireType) selectedIndex = index;
            RowItem row = new RowItem(RowStyle.ENDS);
            row.name = Formatters.displayName(expireType, "");
            row.data = expireType;
            rowList.rows.add(row);
        }
        if (selectedIndex != -1) rowList.position = selectedIndex;
        return rowList;
    }

    /**
     * Buy prices are shown in red, sell prices in blue.
     */
    public static final Map<Integer, Integer> buyStyles = MapUtils.singletonMap(1, ThemeColors.RED);
    public static final Map<Integer, Integer> sellStyles = MapUtils.singletonMap(1, ThemeColors.BLUE);
}
