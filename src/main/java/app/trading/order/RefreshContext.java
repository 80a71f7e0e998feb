/*
 * Pairs an OrderListFragment with an OrderHistoryModel so that ContractRefreshCallback can reach
 * both to resend the request and refresh.
 */
package app.trading.order;

import app.trade.action.TradeFilterFragment.TradeFilterCallback;

public class RefreshContext implements TradeFilterCallback {
    public final OrderListFragment presenter;
    public final OrderHistoryModel item;

    public RefreshContext(OrderListFragment p, OrderHistoryModel order) {
        presenter = p;
        item = order;
    }
}
