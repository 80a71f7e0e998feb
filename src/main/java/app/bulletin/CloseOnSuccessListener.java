/*
 * Future listener that, when the awaited operation completes, asks the PingListScreen for a range
 * given by two string resources unless the result reports failure.
 */
package app.bulletin;

import e.a.a.a.h.e.executor.future.ListenableFuture;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import jp.lightfx.fx.R;

public class CloseOnSuccessListener implements ListenableFuture.Listener<Void> {
    public final PingListScreen controller;

    public CloseOnSuccessListener(PingListScreen controller) {
        this.controller = controller;
    }

    @Override
    public void onComplete(ListenableFuture future) {
        RemotingResult result = (RemotingResult) future.getRawValue();
        // A null raw value counts as success.
        if (result == null || result.isSuccessful()) {
            controller.requestRange(R.string.c_, R.string.ck);
        }
    }
}
