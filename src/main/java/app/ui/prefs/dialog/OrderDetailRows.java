/*
 * Builds the labelled rows and tab titles shown in a detail dialog for one trading order,
 * formatting prices, volumes, pips, expiry and projected profit. The order is expected to carry
 * one non-null sub-order (bulk, market, instant, time, stop, limit, OCO, IFD or IFO), and every
 * method branches on which one is set. symbolInfo() resolves the instrument from that sub-order's
 * productId through the context's order map, and the formatting helpers depend on it. The caller
 * must set context and order before any method runs, and quote and previousQuote feed the live
 * price shown on tab 0. isTabEnabled decides which of tabs 0–2 apply, and buildRows fills the
 * chosen tab.
 */
package app.ui.prefs.dialog;

import android.graphics.Color;

import app.core.MainApplication;
import app.ids.IdSequence;
import app.margin.calc.TradingEvaluator;
import app.margin.calc.TradingEvaluator.Context2;
import app.invite.IdTable;
import app.mobile.settings.CandleSet;
import app.trade.snapshot.TradingOrder;
import app.chart.model.ChartQuote;
import app.cache.company.model.SymbolInfo;
import app.amount.CurrencyFormatter;
import app.amount.Formatters;
import app.amount.LotAmountFormatter;
import app.amount.PipsFormatter;
import app.amount.ValueFormatter;
import app.ui.view.support.ThemeColors;
import app.util.core.check.CheckException;
import app.chart.model2.GenericPair;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolAlias;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.lightfx.fx.R;

public class OrderDetailRows {
    /**
     * Supplies the account group's currency, used as the display and conversion target, and the
     * productId-to-SymbolInfo map that symbolInfo() reads.
     */
    public Context2 context;
    public CandleSet candles;
    public TradingOrder order;
    /**
     * Latest quote for the symbol; when null, the live price row shows "---" and no movement
     * colour is computed.
     */
    public ChartQuote quote;
    /**
     * Quote seen before quote; its price for the same side and its id decide the movement colour
     * index on tab 0.
     */
    public ChartQuote previousQuote;
    public boolean visible;
    public boolean enabled;

    /**
     * Computes the profit of moving from entry to exit on quantity units, in the symbol's quote
     * currency, and converts it into the group currency with a new TradingEvaluator on each call.
     * For example, entry 1.1000, exit 1.1050 and quantity 10000 give a raw difference of 50.0000
     * before the side's sign is applied and before conversion.
     */
    public BigDecimal convertedProfit(BigDecimal entry, BigDecimal exit, BigDecimal quantity, Side side) {
        SymbolAlias symbolAlias = symbolInfo().alias;
        CurrencyCode toCurrency = context.getGroup().currency;
        CurrencyCode fromCurrency = symbolInfo().quoteCurrency;
        // side.sign sets the direction of the raw difference, so the same two prices can yield
        // opposite results for BUY and SELL.
        BigDecimal profit = side.sign(exit.subtract(entry).multiply(quantity));
        TradingEvaluator evaluator = new TradingEvaluator(context);
        return evaluator.convert(symbolAlias, fromCurrency, toCurrency, profit);
    }

    /**
     * Throws CheckException when no sub-order is set. Each call repeats the map lookup, so methods
     * that call it several times resolve the symbol again each time.
     */
    public final SymbolInfo symbolInfo() {
        // The map is keyed by the sub-order productId narrowed to a short. Map.get returns null when
        // no entry matches, so callers dereferencing the result need that entry to exist.
        Map<Short, SymbolInfo> orderMap = context.getOrderMap();
        int monitorId = 0;
        // The order of these checks sets precedence: if several sub-orders are non-null, the first
        // one in this chain supplies the productId.
        if (null != order.ocoOrder) {
            monitorId = order.ocoOrder.productId;
        } else if (null != order.ifoOrder) {
            monitorId = order.ifoOrder.productId;
        } else if (null != order.ifdOrder) {
            monitorId = order.ifdOrder.productId;
        } else if (null != order.bulkOrder) {
            monitorId = order.bulkOrder.productId;
        } else if (null != order.timeOrder) {
            monitorId = order.timeOrder.productId;
        } else if (null != order.stopOrder) {
            monitorId = order.stopOrder.productId;
        } else if (null != order.limitOrder) {
            monitorId = order.limitOrder.productId;
        } else if (null != order.marketOrder) {
            monitorId = order.marketOrder.productId;
        } else if (null != order.instantOrder) {
            monitorId = order.instantOrder.productId;
        } else {
            throw new CheckException("invalid trading order: " + order);
        }

        return orderMap.get(IdSequence.toShort(monitorId));
    }

    /**
     * Returns a pair whose first element is the tab title and whose second is the row list. The
     * title starts as null and stays null when no branch sets it, for example a bulk order whose
     * placeType is neither REGULAR nor URGENCY. Position 0 describes the main leg, 1 the second
     * leg or take-profit/stop-loss settings, and 2 the IFO stop-loss leg. Any other position
     * returns a null title with no rows.
     */
    public GenericPair<String, List<ColoredText>> buildRows(int position) {
        CurrencyCode currency = context.getGroup().currency;
        SymbolInfo symbolInfo = symbolInfo();
        String tab2Title = null;
        List<ColoredText> rows = new ArrayList<>();
        // Rows are added to the list held by this pair, so filling rows fills the returned result
        // directly.
        GenericPair<String, List<ColoredText>> container = new GenericPair<>(tab2Title, rows);
        IdTable idTable = MainApplication.instance.sessionManager;

        switch (position) {
            case 0:
                rows = container.second;
                String symbol = Formatters.toStringOr(symbolInfo.name, "-");
                rows.add(new ColoredText(R.string.d0, symbol, -1));
                Side side = null;
                String price = null;
                int indicator = -1;
                // A live price row is built for bulk, market, instant and time orders only. The
                // side is taken from the first non-null of bulk, time, market and instant, in that
                // order.
                if (order.bulkOrder != null || order.marketOrder != null || order.instantOrder != null || order.timeOrder != null) {
                    if (order.bulkOrder != null) {
                        side = order.bulkOrder.side;
                    } else if (order.timeOrder != null) {
                        side = order.timeOrder.side;
                    } else if (order.marketOrder != null) {
                        side = order.marketOrder.side;
                    } else if (order.instantOrder != null) {
                        side = order.instantOrder.side;
                    }
                    // A buy is priced at the ask and anything else at the bid. For example, with
                    // ask 150.123 and bid 150.120 at scale 3, a BUY shows "150.123".
                    BigDecimal currentPrice = null == quote ? null : side == Side.BUY ? quote.ask : quote.bid;
                    ChartQuote published = previousQuote;
                    BigDecimal previousPrice = null == published ? null : side == Side.BUY ? published.ask : published.bid;
                    ValueFormatter formatter = ValueFormatter.INSTANCE;
                    // When quote is null the price reads "---" and the indicator stays -1, which
                    // callers treat as having no colour.
                    price = null == quote ? "---" : formatter.formatScaled(currentPrice, quote.scale, "---");
                    // the movement colour is only computed when a quote exists and has changed
                    indicator = null != quote && (null == previousQuote || previousQuote.id != quote.id) ? formatter.compareColorIndex(null == previousQuote ? null : previousPrice, currentPrice) : -1;
                }
                // Each branch below ends with break, so only the first matching sub-order type in
                // this chain adds rows.
                if (null != order.bulkOrder) {
                    boolean regular = order.bulkOrder.placeType == TradingPlaceType.REGULAR;
                    boolean closing = order.bulkOrder.placeType == TradingPlaceType.URGENCY;
                    // REGULAR and URGENCY pick different titles, and only REGULAR orders get a
                    // slippage row.
                    if (regular) {
                        container.first = idTable.getName2(R.string.so);
                    }
                    if (closing) {
                        container.first = idTable.getName2(R.string.sq);
                    }

                    rows.add(new ColoredText(R.string.qp, Formatters.displayName(order.bulkOrder.side, "---"), colorOf(order.bulkOrder.side)));
                    if (regular) {
                        rows.add(new ColoredText(R.string.rn, PipsFormatter.PIPS.formatPips(order.bulkOrder.slippage, symbolInfo, "---"), -1));
                    }
                    rows.add(new ColoredText(R.string.rm, price, indicator));
                    rows.add(new ColoredText(R.string.ro, LotAmountFormatter.INSTANCE.spannedQuantity(order.bulkOrder.volume, symbolInfo, "---")));
                    break;
                } else if (null != order.marketOrder) {
                    // A contractId of 0 marks an order that opens a position; any other value
                    // refers to an existing contract and selects the closing title.
                    boolean open = order.marketOrder.contractId == 0L;
                    container.first = idTable.getName2(openCloseTitle(order.marketOrder.contractId));
                    rows.add(new ColoredText(R.string.qp, Formatters.displayName(order.marketOrder.side, "---"), colorOf(order.marketOrder.side)));
                    rows.add(new ColoredText(R.string.ro, LotAmountFormatter.INSTANCE.spannedQuantity(order.marketOrder.volume, symbolInfo, "---")));
                    rows.add(new ColoredText(R.string.rn, PipsFormatter.PIPS.formatPips(null, symbolInfo, "---"), -1));
                    // The ON/OFF row appears only for opening orders, and it reads "OFF" exactly
                    // when placeType is OFFSETTING.
                    if (open) {
                        rows.add(new ColoredText(R.string.uf, order.marketOrder.placeType == TradingPlaceType.OFFSETTING ? "OFF" : "ON", -1));
                    }
                    rows.add(new ColoredText(R.string.ub, "---", -1));
                    rows.add(new ColoredText(R.string.rm, price, indicator));
                    break;
                } else if (null != order.instantOrder) {
                    boolean open = order.instantOrder.contractId == 0L;
                    container.first = idTable.getName2(openCloseTitle(order.instantOrder.contractId));
                    rows.add(new ColoredText(R.string.qp, Formatters.displayName(order.instantOrder.side, "---"), colorOf(order.instantOrder.side)));
                    rows.add(new ColoredText(R.string.ro, LotAmountFormatter.INSTANCE.spannedQuantity(order.instantOrder.volume, symbolInfo, "---")));
                    rows.add(new ColoredText(R.string.rn, PipsFormatter.PIPS.formatPips(order.instantOrder.slippage, symbolInfo, "---"), -1));
                    if (open) {
                        rows.add(new ColoredText(R.string.uf, order.instantOrder.placeType == TradingPlaceType.OFFSETTING ? "OFF" : "ON", -1));
                    }
                    rows.add(new ColoredText(R.string.ub, "---", -1));
                    rows.add(new ColoredText(R.string.rm, price, indicator));
                    break;
                } else if (null != order.timeOrder) {
                    container.first = idTable.getName2(openCloseTitle(order.timeOrder.contractId));
                    rows.add(new ColoredText(R.string.qp, Formatters.displayName(order.timeOrder.side, "---"), colorOf(order.timeOrder.side)));
                    rows.add(new ColoredText(R.string.ro, LotAmountFormatter.INSTANCE.spannedQuantity(order.timeOrder.volume, symbolInfo, "---")));
                    rows.add(new ColoredText(R.string.rn, PipsFormatter.PIPS.formatPips(null, symbolInfo, "---"), -1));
                    rows.add(new ColoredText(R.string.ub, Formatters.formatIdOr(order.timeOrder.triggerTime, "yyyy/MM/dd HH:mm", "---"), -1));
                    rows.add(new ColoredText(R.string.rm, price, indicator));
                    break;
                } else if (null != order.stopOrder) {
                    container.first = idTable.getName2(openCloseTitle(order.stopOrder.contractId));
                    rows.add(new ColoredText(R.string.qp, Formatters.displayName(order.stopOrder.side, "---"), colorOf(order.stopOrder.side)));
                    rows.add(new ColoredText(R.string.ro, LotAmountFormatter.INSTANCE.spannedQuantity(order.stopOrder.volume, symbolInfo, "---")));
                    // Stop and limit orders show their fixed order price at symbol scale instead
                    // of the live quote price.
                    rows.add(new ColoredText(R.string.sx, Formatters.expiryTextDefault(order.stopOrder.expireType, null, order.stopOrder.startTime, null), -1));
                    rows.add(new ColoredText(R.string.u2, formatWithPrecision(order.stopOrder.price), -1));
                    break;
                } else if (null != order.limitOrder) {
                    container.first = idTable.getName2(openCloseTitle(order.limitOrder.contractId));
                    rows.add(new ColoredText(R.string.qp, Formatters.displayName(order.limitOrder.side, "---"), colorOf(order.limitOrder.side)));
                    rows.add(new ColoredText(R.string.ro, LotAmountFormatter.INSTANCE.spannedQuantity(order.limitOrder.volume, symbolInfo, "---")));
                    rows.add(new ColoredText(R.string.sx, Formatters.expiryTextDefault(order.limitOrder.expireType, null, order.limitOrder.startTime, null), -1));
                    rows.add(new ColoredText(R.string.u2, formatWithPrecision(order.limitOrder.price), -1));
                    break;
                } else if (null != order.ocoOrder) {
                    // OCO titles depend on the contract id of the whole order rather than of the
                    // OCO sub-order.
                    container.first = idTable.getName2(order.getContractId() == 0L ? R.string.qn : R.string.qh);
                    rows.add(new ColoredText(R.string.qp, Formatters.displayName(order.ocoOrder.side, "---"), colorOf(order.ocoOrder.side)));
                    rows.add(new ColoredText(R.string.ro, LotAmountFormatter.INSTANCE.spannedQuantity(order.ocoOrder.volume, symbolInfo, "---")));
                    rows.add(new ColoredText(executeTypeTitle(order.ocoOrder.executeType), formatWithPrecision(order.ocoOrder.price), -1));
                    break;
                } else if (null != order.ifdOrder) {
                    // IFD and IFO orders always pass 0 here, so their first tab always gets the
                    // opening title.
                    container.first = idTable.getName2(openCloseTitle(0L));
                    rows.add(new ColoredText(R.string.qp, Formatters.displayName(order.ifdOrder.side, "---"), colorOf(order.ifdOrder.side)));
                    rows.add(new ColoredText(R.string.ro, LotAmountFormatter.INSTANCE.spannedQuantity(order.ifdOrder.volume, symbolInfo, "---")));
                    rows.add(new ColoredText(executeTypeTitle(order.ifdOrder.executeType), formatWithPrecision(order.ifdOrder.price1), -1));
                    rows.add(new ColoredText(R.string.sx, Formatters.expiryTextDefault(order.ifdOrder.expireType, null, order.ifdOrder.startTime, null), -1));
                    break;
                } else if (null != order.ifoOrder) {
                    container.first = idTable.getName2(openCloseTitle(0L));
                    rows.add(new ColoredText(R.string.qp, Formatters.displayName(order.ifoOrder.side, "---"), colorOf(order.ifoOrder.side)));
                    rows.add(new ColoredText(R.string.ro, LotAmountFormatter.INSTANCE.spannedQuantity(order.ifoOrder.price, symbolInfo, "---")));
                    rows.add(new ColoredText(executeTypeTitle(order.ifoOrder.executeType), formatWithPrecision(order.ifoOrder.volume), -1));
                    rows.add(new ColoredText(R.string.sx, Formatters.expiryTextDefault(order.ifoOrder.expireType, null, order.ifoOrder.startTime, null), -1));
                    break;
                } else {
                    break;
                }
            case 1:
                // This title is the default for tab 1; the OCO and IFO branches replace it, while
                // the IFD, market and instant branches keep it.
                container.first = idTable.getName2(R.string.qg);
                if (null != order.ocoOrder) {
                    // The second OCO leg uses its own side, execute type and stop price, but
                    // shares the order's expiry settings with the first leg.
                    container.first = idTable.getName2(order.getContractId() == 0L ? R.string.qo : R.string.qi);
                    rows.add(new ColoredText(R.string.qp, Formatters.displayName(order.ocoOrder.secondSide, "---"), colorOf(order.ocoOrder.secondSide)));
                    rows.add(new ColoredText(executeTypeTitle(order.ocoOrder.secondExecuteType), formatWithPrecision(order.ocoOrder.stopPrice), -1));
                    rows.add(new ColoredText(R.string.sx, Formatters.expiryTextDefault(order.ocoOrder.expireType, null, order.ocoOrder.startTime, null), -1));
                    break;
                } else if (null != order.ifdOrder) {
                    rows.add(new ColoredText(executeTypeTitle(order.ifdOrder.triggerExecuteType), formatWithPrecision(order.ifdOrder.price2), -1));
                    // The projected profit runs from the first-leg price1 to the second-leg price2
                    // on the IFD volume and is shown in the group currency, using the currency's
                    // display name or its enum name as the label.
                    rows.add(new ColoredText(R.string.sv, CurrencyFormatter.DEFAULT.formatCurrencySpanned(convertedProfit(order.ifdOrder.price1, order.ifdOrder.price2, order.ifdOrder.volume, order.ifdOrder.side), currency, Formatters.displayName(currency, currency.name()), "---")));
                    rows.add(new ColoredText(R.string.sx, Formatters.expiryTextDefault(order.ifdOrder.secondExpireType, null, order.ifdOrder.endTime, null), -1));
                    break;
                } else if (null != order.ifoOrder) {
                    container.first = idTable.getName2(R.string.qh);
                    rows.add(new ColoredText(executeTypeTitle(TradingExecuteType.LIMIT), formatWithPrecision(order.ifoOrder.tpPrice), -1));
                    // This profit row and the one on tab 2 take their argument order from the IFO
                    // fields exactly as written, and they differ only in using tpPrice or slPrice
                    // as the exit.
                    rows.add(new ColoredText(R.string.sv, CurrencyFormatter.DEFAULT.formatCurrencySpanned(convertedProfit(order.ifoOrder.volume, order.ifoOrder.tpPrice, order.ifoOrder.price, order.ifoOrder.side), currency, Formatters.displayName(currency, currency.name()), "---")));
                    break;
                } else if (null != order.marketOrder) {
                    // This text is the fallback for both deviation rows, so an unset take-profit
                    // or stop-loss shows this string instead of "---".
                    String default1 = idTable.getName2(R.string.ql);
                    rows.add(new ColoredText(R.string.uc, PipsFormatter.PIPS.formatPips(order.marketOrder.tpDeviation, symbolInfo, default1), -1));
                    rows.add(new ColoredText(R.string.u8, PipsFormatter.PIPS.formatPips(order.marketOrder.slDeviation, symbolInfo, default1), -1));
                    rows.add(new ColoredText(R.string.sx, Formatters.expiryTextDefault(order.marketOrder.expireType, null, order.marketOrder.startTime, null), -1));
                    break;
                } else if (null != order.instantOrder) {
                    String default1 = idTable.getName2(R.string.ql);
                    rows.add(new ColoredText(R.string.uc, PipsFormatter.PIPS.formatPips(order.instantOrder.tpDeviation, symbolInfo, default1), -1));
                    rows.add(new ColoredText(R.string.u8, PipsFormatter.PIPS.formatPips(order.instantOrder.slDeviation, symbolInfo, default1), -1));
                    rows.add(new ColoredText(R.string.sx, Formatters.expiryTextDefault(order.instantOrder.expireType, null, order.instantOrder.startTime, null), -1));
                    break;
                } else {
                    break;
                }
            case 2:
                // Tab 2 has content for IFO orders only; for any other order it returns a null
                // title and an empty list.
                if (null == order.ifoOrder) {
                    break;
                }
                container.first = idTable.getName2(R.string.qi);
                rows.add(new ColoredText(executeTypeTitle(TradingExecuteType.STOP), formatWithPrecision(order.ifoOrder.slPrice), -1));
                // The expiry row uses the second expire type and endTime, matching the settlement
                // leg instead of the entry leg shown on tab 0.
                rows.add(new ColoredText(R.string.sv, CurrencyFormatter.DEFAULT.formatCurrencySpanned(convertedProfit(order.ifoOrder.volume, order.ifoOrder.slPrice, order.ifoOrder.price, order.ifoOrder.side), currency, Formatters.displayName(currency, currency.name()), "---")));
                rows.add(new ColoredText(R.string.sx, Formatters.expiryTextDefault(order.ifoOrder.secondExpireType, null, order.ifoOrder.endTime, null), -1));
                break;
        }

        return container;
    }

    /**
     * Decides which tabs the dialog offers, so it should agree with where buildRows has content to
     * show.
     */
    public boolean isTabEnabled(int position) {
        if (position == 0) {
            return true;
        } else if (position == 2) {
            // The double negation makes this true only when the order is a combo and its IFO
            // sub-order is non-null.
            return !(!order.isCombo() || null == order.ifoOrder);
        } else if (position == 1) {
            // A limit or stop order always disables tab 1. Otherwise an opening market or instant
            // order, with contractId 0, enables it, and any other order follows isCombo().
            if (null == order.limitOrder && null == order.stopOrder) {
                if (null != order.marketOrder && order.marketOrder.contractId == 0L) {
                    return true;
                } else if (null != order.instantOrder && order.instantOrder.contractId == 0L) {
                    return true;
                } else {
                    return order.isCombo();
                }
            } else {
                return false;
            }
        }
        // Any position other than 0, 1 or 2 is reported as disabled.
        return false;
    }

    /**
     * The display scale comes from the symbol's scale, and intValue drops any fractional part.
     * For example, a scale of 3 prints 1.5 as 1.500. A null price prints "---".
     */
    public final String formatWithPrecision(BigDecimal price) {
        SymbolInfo symbolInfo_ = symbolInfo();
        int precision = symbolInfo_.scale.intValue();

        return ValueFormatter.INSTANCE.formatScaled(price, precision, "---");
    }

    /**
     * Only BUY maps to red; SELL, and a null side, both map to the theme's light blue.
     */
    public int colorOf(Side side) {
        return Side.BUY == side ? Color.RED : ThemeColors.LIGHT_BLUE;
    }

    /**
     * STOP gets its own label, while every other execute type, including null, shares the second
     * one.
     */
    public int executeTypeTitle(TradingExecuteType executeType) {
        return executeType == TradingExecuteType.STOP ? R.string.u5 : R.string.u4;
    }

    /**
     * Uses the same rule as the order branches above: a contractId of 0 gives the opening title,
     * and any other value gives the closing title.
     */
    public int openCloseTitle(long contractId) {
        return contractId == 0L ? R.string.qm : R.string.qg;
    }

}
