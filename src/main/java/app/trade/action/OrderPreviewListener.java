/*
 * Opens the modify-order screen for the order shown in a trade detail dialog. accept needs a host
 * and a position item, and acts only when the host HistoryFragment is refreshable, has an active
 * session and has a current account snapshot. It gathers the snapshot's orders for the item's
 * order id into an OrderBundle. If there are none it asks the host to reload; otherwise it fills a
 * ModifyOrderModel with the bundle, the snapshot currency, the symbol's price entry and the linked
 * contract, and opens ModifyOrderFragment. The dialog is dismissed whenever a host and item exist.
 */
package app.trade.action;

import app.ids.calc.position.OrderBundle;
import app.trade.snapshot.AccountSnapshot;
import app.trade.snapshot.Order;
import app.trade.view.PositionItem;
import app.trading.order.HistoryFragment;
import app.trading.order.ModifyOrderFragment;
import app.trading.order.ModifyOrderModel;
import app.trading.order.OrderRefreshListener;
import app.trading.order.PendingOrderModel;
import app.chart.model2.ValueVisitor;
import view.registry.ViewManager;
import app.bulletin.task.BaseFragment;

import jp.lightfx.fx.R;

public final class OrderPreviewListener implements ValueVisitor {
    public final TradeDetailFragment fragment;

    public OrderPreviewListener(TradeDetailFragment tradeDetailFragment) {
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
                        // With no orders found, requestRange is called with two string resources
                        // and an OrderRefreshListener is attached instead of opening the screen.
                        if (orderBundle.getOrderCount() == 0) {
                            historyFragment.requestRange(R.string.bp, R.string.js).addListener(new OrderRefreshListener(historyFragment));
                        } else {
                            ModifyOrderModel modifyOrderModel = new ModifyOrderModel();
                            // orderDraft is the same bundle object, so the writes below through
                            // either reference fill the same OrderBundle.
                            modifyOrderModel.orderDraft = orderBundle;
                            orderBundle.currency = accountSnapshot.getCurrency();
                            modifyOrderModel.orderDraft.order = pendingOrderModel.priceMap.get(order.symbolId);
                            // The contract is found by the order's contractId.
                            modifyOrderModel.orderDraft.position = accountSnapshot.contracts.get(order.contractId);
                            ((ViewManager) historyFragment.view.getHostState()).open2(historyFragment.view.getId(), ModifyOrderFragment.SCREEN_ID, modifyOrderModel);
                        }
                    }
                }
                tradeDetailFragment.markDismissed();
            }
        }
    }
}
