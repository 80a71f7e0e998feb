package app.chart.order;

import app.state.LifecycleEvent;
import app.ui.dialog.callback.ResultCallback;
import app.trading.response.order.AddOrderResponse;

public final class ValidateRefreshListenerB implements ResultCallback {

    public final BulkOrderCallback owner;
    public final AddOrderResponse selectedResult;

    public ValidateRefreshListenerB(BulkOrderCallback owner, AddOrderResponse selectedResult) {
        this.owner = owner;
        this.selectedResult = selectedResult;
    }

    @Override
    public final void onResult(Object value) {
        // Raises REFRESH when the response succeeded and VALIDATE otherwise, always passing
        // the response along. The value is ignored.
        owner.orderEntry.onEvent(selectedResult.isActive() ? LifecycleEvent.REFRESH : LifecycleEvent.VALIDATE, selectedResult);
    }
}
