package app.trade.detail.view;

import app.ui.dialog.callback.DismissCallback;
import app.state.LifecycleEvent;

public final class RefreshOnEventListener implements DismissCallback {
    public final PortfolioContractView view;

    @Override
    public final void onDismissed(c.b.g.a.d_2 dialog) {
        PortfolioContractView view = this.view;
        // The buttons are refreshed and the event is sent only while view.U() holds.
        if (view.U()) {
            view.updateButtons();
            view.onTabEvent(LifecycleEvent.REFRESH, view.getModel());
        }
    }

    public RefreshOnEventListener(PortfolioContractView view) {
        this.view = view;
    }
}
