/*
 * Handles a click on an order list row by asking the host fragment's secondary fragment to show
 * the dialog for this row's position.
 */
package app.trade.view;

import android.view.View;

import app.chart.model2.ValueVisitor;
import app.trading.order.OrderHistoryModel;
import app.trading.order.OrderListFragment;

public final class RowSelectVisitor implements ValueVisitor {
    public final OrderListAdapter adapter;
    public final int position;

    @Override
    public final void accept(Object obj) {
        OrderListAdapter orderListAdapter = adapter;
        int i = position;
        View view = (View) obj;
        OrderListFragment orderListFragment = orderListAdapter.host;
        // Nothing happens unless the host reports itself refreshable. The model is cast to
        // OrderHistoryModel, which throws ClassCastException for any other model type.
        if (orderListFragment.isRefreshable()) {
            OrderHistoryModel orderHistoryModel = (OrderHistoryModel) orderListFragment.getModel();
            orderListFragment.secondaryFragment.showDialog(orderHistoryModel, i);
        }
    }

    public RowSelectVisitor(OrderListAdapter orderListAdapter, int i) {
        this.adapter = orderListAdapter;
        this.position = i;
    }
}
