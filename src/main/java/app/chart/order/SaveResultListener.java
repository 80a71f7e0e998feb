/*
 * Reacts to a finished future by reading its RemotingResult and, unless that result reports
 * failure, calling requestRange on the stored view with two fixed string resources.
 */
package app.chart.order;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import e.a.a.a.h.e.executor.future.ListenableFuture;

import java.util.Objects;

import jp.lightfx.fx.R;

public final class SaveResultListener implements ListenableFuture.Listener {
    public final OrderEntryView view;

    @Override
    public final void onComplete(ListenableFuture listenableFuture) {
        OrderEntryView orderEntryView = this.view;
        Objects.requireNonNull(orderEntryView);
        RemotingResult result = (RemotingResult) listenableFuture.getRawValue();

        // A null raw value still goes on to requestRange. Only a non-null result whose
        // isSuccessful() is false stops here.
        if (result != null && !result.isSuccessful()) {
            return;
        }
        orderEntryView.requestRange(R.string.c_, R.string.ck);
    }

    public SaveResultListener(OrderEntryView orderEntryView) {
        this.view = orderEntryView;
    }
}
