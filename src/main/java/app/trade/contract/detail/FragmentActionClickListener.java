/*
 * A click action that dismisses OrderDetailFragment and dispatches QuotePresenter.VIEW_ID to its
 * host with a null value. OrderDetailFragment wraps it in cancelDebounce, and the visited value is
 * ignored.
 */
package app.trade.contract.detail;

import app.chart.model2.ValueVisitor;
import app.chart.order.QuotePresenter;

public final class FragmentActionClickListener implements ValueVisitor {


    public final OrderDetailFragment fragment;

    public FragmentActionClickListener(final OrderDetailFragment action) {
        this.fragment=action;
    }


    @Override public final void accept(Object ignore) {

        final OrderDetailFragment action = this.fragment;

        action.markDismissed();
        action.host.dispatchAction(QuotePresenter.VIEW_ID, null);
    }
}
