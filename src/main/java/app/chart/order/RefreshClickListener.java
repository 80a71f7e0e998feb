/*
 * Dialog callback for an order response: an active response fires REFRESH on the callback's
 * fragment, while any other response fires VALIDATE with the response attached.
 */
package app.chart.order;

import app.trading.response.order.AddOrderResponse;
import app.state.LifecycleEvent;
import app.ui.dialog.callback.ResultCallback;

public final class RefreshClickListener implements ResultCallback {

    public final AddOrderResponse item;
    public final TradingChartFragment.PlaceOrderCallback presenter;

    public RefreshClickListener(TradingChartFragment.PlaceOrderCallback p, AddOrderResponse i) {
        presenter = p;
        item = i;
    }

    @Override
    public final void onResult(Object value) {
        // The dialog's own value is ignored; only the stored response decides which event fires.
        boolean success = item.isActive();
        // enclosing fragment of the callback
        TradingChartFragment fragment = presenter.fragment;
        if (success) {
            fragment.onEvent(LifecycleEvent.REFRESH);
        } else {
            fragment.onEvent(LifecycleEvent.VALIDATE, item);
        }
    }
}
