package app.trade.view;

import app.chart.model2.ValueVisitor;
import app.trading.order.OrderHistoryModel;
import app.trading.order.OrderListFragment;

/**
 * A click on an order row opens the host's pager dialog at that row.
 */
public final class RowClickHandler implements ValueVisitor {
    public final OrderListAdapter adapter;
    public final int position;

    public RowClickHandler(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void accept(Object view) {
        OrderListFragment host = this.adapter.host;
        host.secondaryFragment.showDialog((OrderHistoryModel) host.getModel(), this.position);
    }
}
