/*
 * Deletes the order shown in a trade detail dialog, with or without a confirmation step. It
 * applies the same host, item, refreshable and session checks as the preview action. It then
 * builds an OrderBundle from the current snapshot's orders for the item's order id, adds the
 * currency and the symbol's price entry, and takes its legs. Empty legs lead to a reload request.
 * Otherwise the order is deleted at once unless accountState.isCancel() is true, in which case a
 * confirm dialog is shown first. The dialog is dismissed once a host and an item exist.
 */
package app.trade.action;

import app.ids.calc.position.OrderBundle;
import app.trade.snapshot.AccountSnapshot;
import app.trade.snapshot.Order;
import app.trade.snapshot.TradingOrder;
import app.trade.view.PositionItem;
import app.trading.order.HistoryFragment;
import app.trading.order.OrderResultHandler;
import app.trading.order.PendingOrderModel;
import app.trading.order.ReloadListener;
import app.ui.prefs.dialog.PrefsModel;
import app.chart.model2.ValueVisitor;
import app.util.core.MapUtils;
import app.bulletin.task.BaseFragment;

import jp.lightfx.fx.R;

public final class OrderSubmitListener implements ValueVisitor {
    public final TradeDetailFragment fragment;

    public OrderSubmitListener(TradeDetailFragment tradeDetailFragment) {
        this.fragment = tradeDetailFragment;
    }

    @Override
    public final void accept(Object obj) {
        TradeDetailFragment tradeDetailFragment = this.fragment;
        BaseFragment screen = tradeDetailFragment.host;
        if (screen != null) {
            PositionItem positionItem = tradeDetailFragment.model;
            if (positionItem != null) {
                // The host must be a HistoryFragment or the cast throws.
                HistoryFragment historyFragment = (HistoryFragment) screen;
                if (historyFragment.isRefreshable() && historyFragment.isSessionActive()) {
                    PendingOrderModel pendingOrderModel = (PendingOrderModel) historyFragment.getModel();
                    Order order = positionItem.order;
                    AccountSnapshot accountSnapshot = pendingOrderModel.query.currentState();
                    if (accountSnapshot != null) {
                        OrderBundle orderBundle = new OrderBundle(accountSnapshot.findOrdersByAccountId(order.id));
                        orderBundle.currency = accountSnapshot.getCurrency();
                        Short s = order.symbolId;
                        // A null symbol id skips the map lookup and sets the bundle's order to
                        // null.
                        orderBundle.order = s == null ? null : MapUtils.getOrNull(pendingOrderModel.priceMap, s);
                        TradingOrder legs = orderBundle.getLegs();
                        if (legs.isEmpty()) {
                            historyFragment.requestRange(R.string.bp, R.string.js).addListener(new ReloadListener(historyFragment));
                        } else if (!pendingOrderModel.accountState.isCancel()) {
                            // deleteOrder gets the legs together with the bundle's price entry.
                            historyFragment.deleteOrder(legs, orderBundle.order, false);
                        } else {
                            // The three string resources give the confirm dialog its title,
                            // description and confirm button text; OrderResultHandler carries the
                            // legs and bundle to the delete step.
                            PrefsModel confirmDialog = new PrefsModel();
                            confirmDialog.titleRes = R.string.trading_dialog_del_order_prev_title;
                            confirmDialog.descriptionRes = R.string.trading_dialog_del_order_prev_content;
                            confirmDialog.applyTextRes = R.string.trading_dialog_del_order_prev_confirm;
                            historyFragment.historyLoader.setData(confirmDialog, new OrderResultHandler(historyFragment, legs, orderBundle, confirmDialog));
                        }
                    }
                }
                tradeDetailFragment.markDismissed();
            }
        }
    }
}
