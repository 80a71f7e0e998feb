/*
 * Holds the event and delete response chosen in HistoryLoadCallback until the summary dialog
 * returns a result. It then stops the history fragment and replays that event into the fragment's
 * onEvent.
 */
package app.trading.order;

import app.trading.response.order.DeleteOrderResponse;
import app.state.LifecycleEvent;
import app.ui.dialog.callback.ResultCallback;

public final class HistoryRefreshListener implements ResultCallback {

	// ======================================================================================
	// Invariant fields
	// ======================================================================================

	public final HistoryLoadCallback parent;
	public final LifecycleEvent requestEvent;
	public final DeleteOrderResponse orderResponse;

	public HistoryRefreshListener(HistoryLoadCallback parent,
			LifecycleEvent requestEvent, DeleteOrderResponse orderResponse) {
		this.parent = parent;
		this.requestEvent = requestEvent;
		this.orderResponse = orderResponse;
	}

	// ======================================================================================
	// ResultCallback methods
	// ======================================================================================

	@Override
	public final void onResult(Object instance) {
		final HistoryLoadCallback rc = parent;
		final LifecycleEvent request = requestEvent;
		final DeleteOrderResponse data = orderResponse;
		// The fragment is stopped first, then onEvent receives the stored event with the response
		// as data[0]; a fragment that is not refreshable drops it.
		rc.historyFragment.onStop();
		rc.historyFragment.onEvent(request, data);
	}

}
