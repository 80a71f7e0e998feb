/*
 * On any result, calls reset2 on the captured TradeTabFragment and ignores the result object
 * itself.
 */
package app.trade.detail.view;

import app.trading.order.TradeTabFragment;
import app.ui.dialog.callback.ResultCallback;

public final class RefreshListener implements ResultCallback {
    public final TradeTabFragment account;

    @Override
    public final void onResult(Object source) {
        account.reset2();
    }

    public RefreshListener(TradeTabFragment account) {
        this.account = account;
    }
}
