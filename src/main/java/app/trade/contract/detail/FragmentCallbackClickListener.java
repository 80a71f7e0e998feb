/*
 * A click action that dismisses OrderDetailFragment and then passes its orderState to the callback
 * stored by showOrder. When no callback was given, only the dismissal happens.
 */
package app.trade.contract.detail;

import app.chart.model2.ValueVisitor;
import app.ui.dialog.callback.ResultCallback;

public final class FragmentCallbackClickListener implements ValueVisitor {


    public final OrderDetailFragment fragment;

    public FragmentCallbackClickListener(final OrderDetailFragment action) {
        this.fragment=action;
    }


    @Override public final void accept(Object ignore) {

        final OrderDetailFragment action = this.fragment;

        action.markDismissed();
        // consume result callback
        final ResultCallback callback = action.callback;
        if (null != callback)   callback.onResult( action.orderState );
    }

}
