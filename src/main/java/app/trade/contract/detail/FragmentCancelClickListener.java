/*
 * A click action that dismisses OrderDetailFragment and dispatches
 * PendingOrderPage.PENDING_ORDER_KEY to its host with a null value. OrderDetailFragment wraps it
 * in actionDebounce.
 */
package app.trade.contract.detail;

import app.chart.model2.ValueVisitor;
import app.trading.order.PendingOrderPage;

public final class FragmentCancelClickListener implements ValueVisitor {


    public final OrderDetailFragment fragment;

    public FragmentCancelClickListener(final OrderDetailFragment action) {
        this.fragment=action;
    }


    @Override public final void accept(Object ignore) {

        final OrderDetailFragment action = this.fragment;

        action.markDismissed();
        action.host.dispatchAction(PendingOrderPage.PENDING_ORDER_KEY, null);
    }

}
