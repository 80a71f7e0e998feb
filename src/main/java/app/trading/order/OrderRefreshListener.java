/*
 * Future listener that sends a REFRESH event to its history fragment when the future completes,
 * without reading the future's result.
 */
package app.trading.order;

import e.a.a.a.h.e.executor.future.ListenableFuture;
import app.state.LifecycleEvent;

public final class OrderRefreshListener
        implements ListenableFuture.Listener
{
    public final HistoryFragment fragment;

    public OrderRefreshListener(HistoryFragment f)
    {
        fragment = f;
    }

    @Override
    public final void onComplete(ListenableFuture f)
    {
        fragment.onEvent(LifecycleEvent.REFRESH);
    }
}
