/*
 * Handles a result by calling reset2 on the tab fragment and then refreshing the
 * BulkRequestCallback's owner with the model captured at construction; the result value is unused.
 */
package app.trade.detail.view;

import app.state.LifecycleEvent;
import app.trading.order.PortfolioModel;
import app.trading.order.TradeTabFragment;
import app.ui.dialog.callback.ResultCallback;

public final class RefreshModelListener implements ResultCallback {
    /**
     * The owner is looked up through this field on each call.
     */
    public final BulkRequestCallback parent;
    public final TradeTabFragment account;
    /**
     * This is the model sent with REFRESH; it is not re-read from the owner.
     */
    public final PortfolioModel model;

    @Override
    public final void onResult(Object source) {
        BulkRequestCallback parent = this.parent;
        TradeTabFragment account = this.account;
        PortfolioModel model = this.model;

        // Same order as RefreshAfterCloseListener: reset2 runs first, then REFRESH goes to the
        // owner through onTabEvent.
        account.reset2();
        parent.owner.onTabEvent(LifecycleEvent.REFRESH, model);
    }

    public RefreshModelListener(BulkRequestCallback parent, TradeTabFragment account,
                         PortfolioModel model) {
        this.parent = parent;
        this.account = account;
        this.model = model;
    }
}
