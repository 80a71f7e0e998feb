/*
 * On a result, calls reset2 on the tab fragment and then sends REFRESH with the captured model to
 * the view held by the enclosing UrgencyCallback; the result object is ignored.
 */
package app.trade.detail.view;

import app.state.LifecycleEvent;
import app.trading.order.PortfolioModel;
import app.trading.order.TradeTabFragment;
import app.ui.dialog.callback.ResultCallback;

public final class RefreshAfterCloseListener implements ResultCallback {
    public final UrgencyCallback parent;
    public final TradeTabFragment account;
    public final PortfolioModel model;

    @Override
    public final void onResult(Object source) {
        UrgencyCallback parent = this.parent;
        TradeTabFragment account = this.account;
        PortfolioModel model = this.model;

        account.reset2();
        // The view is read from parent when the callback fires, not fixed at construction.
        parent.view.onTabEvent(LifecycleEvent.REFRESH, model);
    }

    public RefreshAfterCloseListener(UrgencyCallback parent, TradeTabFragment account,
                              PortfolioModel model) {
        this.parent = parent;
        this.account = account;
        this.model = model;
    }
}
