/*
 * Listener for the refresh started in ViewClickHandler. It reads the raw future value as a
 * RemotingResult and decides whether to show a range message.
 */
package app.customer.identity;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import e.a.a.a.h.e.executor.future.ListenableFuture;

import jp.lightfx.fx.R;

import app.bulletin.task.BaseFragment;

public final class ResultHandler
            implements ListenableFuture.Listener {
    public final VerifyBaseFragment fragment;
    public ResultHandler(VerifyBaseFragment fragment) {
        this.fragment = fragment;
    }

    /** {@inheritDoc} */
    @Override
    public final void onComplete(ListenableFuture future) {
        BaseFragment _this = fragment;
        RemotingResult result = (RemotingResult) future.getRawValue();
        // A null result is treated like a success, and both show the c_/ck message pair. A failed
        // result shows nothing.
        if (result == null || result.isSuccessful()) {
            _this.requestRange(R.string.c_, R.string.ck);
        }
    }
}
