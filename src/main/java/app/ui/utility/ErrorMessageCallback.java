/*
 * Calls requestRange on the host WebViewFragment with two string resources once a remote call
 * completes, unless that call returned a result that reports failure.
 */
package app.ui.utility;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import jp.lightfx.fx.R;

public class ErrorMessageCallback implements ListenableFuture.Listener<Void> {

    public final WebViewFragment host;

    public ErrorMessageCallback(final WebViewFragment host) {
        super();
        this.host = host;
    }

    @Override
    public void onComplete(ListenableFuture future) {
        final RemotingResult result = (RemotingResult) future.getRawValue();
        // A null result is treated like a successful one and still reaches requestRange.
        if (null != result && !result.isSuccessful()) return;
        host.requestRange(R.string.c_, R.string.ck);
    }
}
