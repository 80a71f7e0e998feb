/*
 * When a dialog is dismissed, sends REFRESH with the fragment's current model to the captured
 * PortfolioPositionFragment; the dialog argument is not inspected.
 */
package app.trade.detail.view;

import app.state.LifecycleEvent;
import app.ui.dialog.callback.DismissCallback;

public final class ModelRefreshListener implements DismissCallback {
    public final PortfolioPositionFragment view;

    @Override
    public final void onDismissed(android.support.v4.app.DialogFragment dialog) {
        PortfolioPositionFragment view = this.view;
        // The REFRESH event is sent only while view.isVisible() holds.
        if (view.isVisible()) {
            // getModel() is read at dismissal time, not at construction.
            view.onTabEvent(LifecycleEvent.REFRESH, view.getModel());
        }
    }

    public ModelRefreshListener(PortfolioPositionFragment view) {
        this.view = view;
    }
}
