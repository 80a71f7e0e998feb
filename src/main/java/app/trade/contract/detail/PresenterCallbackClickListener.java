/*
 * A click action that dismisses OptionDetailFragment and then passes its model to the stored
 * callback. When no callback is set, only the dismissal happens.
 */
package app.trade.contract.detail;

import app.chart.model2.ValueVisitor;
import app.ui.dialog.callback.ResultCallback;

public final class PresenterCallbackClickListener implements ValueVisitor {



    public final OptionDetailFragment presenter;

    public PresenterCallbackClickListener(final OptionDetailFragment a) {
        this.presenter=a;
    }


    @Override public final void accept(Object ignore) {

        final OptionDetailFragment action = this.presenter;

        action.markDismissed();
        // consume result callback
        final ResultCallback callback = action.callback;
        if (null != callback)   callback.onResult( action.model );
    }

}
