/*
 * Whenever the dialog is dismissed, sends REFRESH to the history fragment, whichever dialog it
 * was.
 */
package app.trading.order;

import app.state.LifecycleEvent;
import app.ui.dialog.callback.DismissCallback;

public final class RefreshListener implements DismissCallback {
    public final HistoryFragment view;

    public RefreshListener(HistoryFragment view) {
        this.view = view;
    }

    @Override
    public final void onDismissed(android.support.v4.app.DialogFragment dialog) {
        view.onEvent(LifecycleEvent.REFRESH);
    }
}
