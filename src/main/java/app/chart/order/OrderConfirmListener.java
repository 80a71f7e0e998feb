package app.chart.order;

import app.trade.snapshot.TradingOrder;
import app.ui.dialog.callback.ResultCallback;
import app.ui.prefs.dialog.OrderDetailRows;

/**
 * After the confirmation dialog, submits the open order with the dialog's selection.
 */
public final class OrderConfirmListener implements ResultCallback {
    public final OrderEntryView fragment;
    public final TradingOrder order;

    public OrderConfirmListener(OrderEntryView fragment, TradingOrder order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public final void onResult(Object result) {
        // The result must be an OrderDetailRows, or the cast throws ClassCastException.
        fragment.submitOpenOrder(order, ((OrderDetailRows) result).visible);
    }
}
