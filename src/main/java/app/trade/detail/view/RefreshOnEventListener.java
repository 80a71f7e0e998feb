package app.trade.detail.view;

import app.ui.dialog.callback.DismissCallback;
import app.state.LifecycleEvent;

public final class RefreshOnEventListener implements DismissCallback {
    public final PortfolioContractView view;

    @Override
    public final void onDismissed(android.support.v4.app.DialogFragment dialog) {
        PortfolioContractView view = this.view;
        // The buttons are refreshed and the event is sent only while view.isVisible() holds.
        if (view.isVisible()) {
            view.updateButtons();
            view.onTabEvent(LifecycleEvent.REFRESH, view.getModel());
        }
    }

    public RefreshOnEventListener(PortfolioContractView view) {
        this.view = view;
    }
}
