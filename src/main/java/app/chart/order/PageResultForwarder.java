/*
 * Passes a dialog's result on to an order entry view. When the result arrives, the stored order
 * and the result's checked flag go to the view's submitBulkOrder.
 */
package app.chart.order;

import app.trade.snapshot.TradingOrder;
import app.ui.dialog.callback.ResultCallback;
import app.ui.prefs.dialog.ReadOnlyPrefsModel;

import java.util.Objects;

public final class PageResultForwarder implements ResultCallback {
    public final OrderEntryView view;
    public final TradingOrder order;

    @Override
    public final void onResult(Object result) {
        OrderEntryView orderEntryView = this.view;
        TradingOrder tradingOrder = this.order;
        // Fails with NullPointerException when no view was given. This happens before the result
        // is cast, so a null view is reported first.
        Objects.requireNonNull(orderEntryView);
        // A result that is not a ReadOnlyPrefsModel throws ClassCastException.
        orderEntryView.submitBulkOrder(tradingOrder, ((ReadOnlyPrefsModel) result).checked);
    }

    public PageResultForwarder(OrderEntryView orderEntryView, TradingOrder tradingOrder) {
        // Both fields are set once here and read on every onResult call, so one instance always
        // submits the same order.
        this.view = orderEntryView;
        this.order = tradingOrder;
    }
}
