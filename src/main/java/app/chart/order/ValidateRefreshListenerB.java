package app.chart.order;

import app.state.LifecycleEvent;
import app.ui.dialog.callback.ResultCallback;
import app.trading.response.order.AddOrderResponse;

public final class ValidateRefreshListenerB implements ResultCallback<Object> {

    public final ChartOrderFragment.BulkOrderCallback owner;
    public final AddOrderResponse selectedResult;

    public ValidateRefreshListenerB(ChartOrderFragment.BulkOrderCallback owner, AddOrderResponse selectedResult) {
        this.owner = owner;
        this.selectedResult = selectedResult;
    }

    @Override
    public final void onResult(Object value) {
        // Raises REFRESH when the response needs a refresh and VALIDATE otherwise, always passing
        // the response along. The value is ignored.
        owner.outer.notifyEvent(selectedResult.needsRefresh() ? LifecycleEvent.REFRESH : LifecycleEvent.VALIDATE, selectedResult);
    }
}
