/*
 * Forwards a dialog result to the fragment's requestBulk, pairing the result's checked flag with
 * the order and index captured when the listener was made.
 */
package app.trade.detail.view;

import java.util.Objects;

import app.trade.snapshot.TradingOrder;
import app.ui.prefs.dialog.TogglePrefsModel;
import app.ui.dialog.callback.ResultCallback;

public final class OrderUpdateListener implements ResultCallback {
    public final PortfolioPositionFragment view;
    public final TradingOrder order;
    /**
     * This is a boxed Short that is passed to requestBulk as is, so a null index reaches it
     * unchanged.
     */
    public final Short index;

    @Override
    public final void onResult(Object source) {
        PortfolioPositionFragment view = this.view;
        TradingOrder order = this.order;
        Short index = this.index;
        // The result must be a TogglePrefsModel; its value is forwarded with the captured order and
        // index.
        TogglePrefsModel result = (TogglePrefsModel) source;
        // A null fragment throws here, so requestBulk is never reached.
        Objects.requireNonNull(view);
        view.requestBulk(order, index, result.checked);
    }

    public OrderUpdateListener(PortfolioPositionFragment view, TradingOrder order, Short index) {
        this.view = view;
        this.order = order;
        this.index = index;
    }
}
