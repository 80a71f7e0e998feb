/*
 * Future listener that sends a REFRESH event to the history fragment it holds whenever its future
 * completes; the future's result is not read.
 */
package app.trading.order;

import e.a.a.a.h.e.executor.future.ListenableFuture;
import app.state.LifecycleEvent;

public final class ReloadListener
        implements ListenableFuture.Listener
{
    public final HistoryFragment fragment;

    public ReloadListener(HistoryFragment f)
    {
        fragment = f;
    }

    @Override
    public final void onComplete(ListenableFuture f)
    {
        fragment.onEvent(LifecycleEvent.REFRESH);
    }
}
