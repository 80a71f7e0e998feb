/*
 * Dialog result handler that ignores the result it is given. It runs the owning fragment's
 * onDestroyed, then passes the stored lifecycle event and AddOrderResponse to that fragment.
 */
package app.trading.order;

import app.state.LifecycleEvent;
import app.trading.response.order.AddOrderResponse;
import app.ui.dialog.callback.ResultCallback;

public final class RefreshAction implements ResultCallback {
    public final AddOrderResponse params;
    public final LifecycleEvent refresh;
    public final OrderPanelFragment2.PlaceCallback owner;

    public RefreshAction(final OrderPanelFragment2.PlaceCallback owner, final LifecycleEvent refresh, final AddOrderResponse params) {
        this.owner = owner;
        this.refresh = refresh;
        this.params = params;
    }

    @Override
    public final void onResult(Object result) {
        // onDestroyed comes first, so the event arrives only after that step.
        owner.fragment.onDestroyed();
        owner.fragment.onEvent(refresh, params);
    }
}
