package app.customer.identity;

import app.chart.model2.ValueVisitor;

/** 视图点击处理 */
public final class ViewClickHandler
            implements ValueVisitor {
    public final VerifyBaseFragment fragment;
    public ViewClickHandler(VerifyBaseFragment fragment) {
        this.fragment = fragment;
    }

    /** {@inheritDoc} */
    @Override
    public final void accept(Object value) {
        // The visited value is ignored. Any call starts the fragment view's refresh, and its
        // result goes to ResultHandler.
        fragment.view.startNow().addListener(new ResultHandler(fragment));
    }
}
