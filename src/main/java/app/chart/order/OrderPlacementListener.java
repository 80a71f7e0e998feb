/*
 * Turns a tap on a quote's buy or sell button into a market order. The quantity is checked against
 * the symbol's order spec and scaled by its contract size. The symbol's order settings decide the
 * place type and whether slippage, stop-loss and take-profit deviations are added. If the margin
 * setting's open flag is off, the order is submitted at once; otherwise a detail view is filled
 * and shown, and an OrderConfirmListener handles the confirmation.
 */
package app.chart.order;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;

import app.chart.orderpanel.QuoteButtonsView;
import app.ids.calc.OrderPricing;
import app.mobile.settings.OrderSettings;
import app.ui.prefs.dialog.OrderDetailRows;
import app.trade.snapshot.TradingOrder;
import app.trade.snapshot.variant.ConditionalOrder;
import app.util.core.MapUtils;
import app.chart.model.ChartQuote;
import app.cache.company.model.SymbolInfo;
import app.client.model.SymbolSubscription;

import java.math.BigDecimal;

import jp.lightfx.fx.R;

/**
 * Order placement listener.
 */
public final class OrderPlacementListener implements QuoteButtonsView.SideClickListener {
    /**
     * The order entry view that supplies the model, the quantity input and the submit and confirm
     * paths.
     */
    public final OrderEntryView fragment;

    public OrderPlacementListener(OrderEntryView fragment) {
        this.fragment = fragment;
    }

    /**
     * A logged-out user is asked to log in. A fragment that is not ready, or a null quote, ends the
     * call silently.
     */
    @Override
    public final void onSideSelected(Side side, ChartQuote quote) {
        final OrderEntryView fragment = this.fragment;
        if (!fragment.isLoggedIn()) {
            fragment.showMessage(fragment.view.getId(), R.string.fu);
            return;
        }
        if (!fragment.isRefreshable() || quote == null) {
            return;
        }
        final PricingSpeedModel model = fragment.getModel();
        final short companyId = quote.getSymbolId();
        final SymbolInfo middleware = model.getOrderSpec(companyId);
        // A symbol with no order spec, or a quantity that fails validation, ends the call without
        // placing anything.
        if (middleware == null || !fragment.valueFormatter.validateQuantity(fragment.quantityInput, middleware, null, null, null)) {
            return;
        }
        final BigDecimal contractSize = middleware.contractSize;
        final SymbolSubscription symbolGroup = model.speedConfig;
        // The price is the quantity times the symbol's contract size. For example, a quantity of 3
        // with a contract size of 1000 gives 3000.
        final BigDecimal tmp4 = fragment.quantityInput.value.multiply(contractSize);
        final short symbolId = quote.getSymbolId();
        // companyId and symbolId both come from quote.getSymbolId(), so this is the same spec as
        // above.
        final SymbolInfo trading = model.getOrderSpec(symbolId);
        final SymbolSubscription response = model.speedConfig;
        final OrderSettings order = response.getSymbol(symbolId, true);
        // isClose decides whether the optional slippage and deviation fields are set, and isTwoWay
        // picks the place type.
        final boolean postOnly = order.isClose();
        final boolean closeOrder = order.isTwoWay();
        // Each deviation is clamped against the symbol spec; a null result leaves that field off
        // the order below.
        final BigDecimal slPrice = OrderPricing.clampPrice(trading, order.getSlDeviation());
        final BigDecimal tpPrice = OrderPricing.clampPrice(trading, order.getTpDeviation());
        final ConditionalOrder orderCandidate = new ConditionalOrder();
        orderCandidate.quoteId = quote.id;
        orderCandidate.productId = quote.productId;
        orderCandidate.side = side;
        orderCandidate.placeType = closeOrder ? TradingPlaceType.REGULAR : TradingPlaceType.OFFSETTING;
        orderCandidate.volume = tmp4;
        if (postOnly && order.getSlippage() != null) {
            orderCandidate.maxSlippage = order.getSlippage();
        }
        if (postOnly && slPrice != null) {
            orderCandidate.slDeviation = slPrice;
        }
        if (postOnly && tpPrice != null) {
            orderCandidate.tpDeviation = tpPrice;
        }
        final TradingOrder order2 = TradingOrder.ofMarket(orderCandidate);
        // When the open flag is off, the order is sent without confirmation; when it is on, the
        // user is asked to confirm first.
        if (!symbolGroup.margin.isOpen()) {
            fragment.submitOpenOrder(order2, false);
        } else {
            final OrderDetailRows detailsModel = new OrderDetailRows();
            final Short boxedId = companyId;
            // The candle entries for the symbol are looked up by its boxed id; a missing entry
            // leaves candles null.
            detailsModel.candles = boxedId == null ? null : MapUtils.getOrNull(model.orders, boxedId);
            detailsModel.order = order2;
            detailsModel.quote = quote;
            detailsModel.context = model;
            // The opposite side is checked for an open position, only when the order is not
            // offsetting.
            detailsModel.enabled = model.canTrade(companyId, side.flip(), order2.isNotOffsetting());
            // The listener is given the same order object that is shown, so the order that is
            // confirmed is the one displayed.
            fragment.tradeHistoryModel.setData(detailsModel, new OrderConfirmListener(fragment, order2));
        }
    }
}
