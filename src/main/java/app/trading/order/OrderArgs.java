/*
 * Pairs a page with the query state to resend; ExecutionRefreshCallback reads both after a
 * successful refresh.
 */
package app.trading.order;

import app.trade.action.OrderFilterFragment.FilterCallback;

public class OrderArgs implements FilterCallback {

    public final OrdersBaseFragment page;
    public final OrderQueryState args;

    public OrderArgs(OrdersBaseFragment page, OrderQueryState args) {
        this.page = page;
        this.args = args;
    }
}
