/*
 * A click action that dismisses OptionDetailFragment and dispatches
 * PendingOrderPage.PENDING_ORDER_KEY to its host with a null value. The visited value is ignored.
 */
package app.trade.contract.detail;

import app.chart.model2.ValueVisitor;
import app.trading.order.PendingOrderPage;

public final class PresenterActionClickListener implements ValueVisitor {



    public final OptionDetailFragment presenter;

    public PresenterActionClickListener(final OptionDetailFragment a) {
        this.presenter=a;
    }


    @Override public final void accept(Object ignore) {

        final OptionDetailFragment action = this.presenter;

        action.markDismissed();
        action.host.dispatchAction(PendingOrderPage.PENDING_ORDER_KEY, null);
    }

}
