package app.chart.order;

import app.state.LifecycleEvent;
import app.ui.dialog.callback.ResultCallback;
import app.trading.response.order.AddOrderResponse;

public final class ValidateRefreshListener implements ResultCallback {

    public final OpenOrderCallback owner;
    public final AddOrderResponse selectedResult;

    public ValidateRefreshListener(OpenOrderCallback owner, AddOrderResponse selectedResult) {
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
