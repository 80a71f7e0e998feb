/*
 * A listener that times the setup call started in RequestContext.notifyClosed and records the
 * result in the owner's metrics. A completed future counts as a SETUP event; a failed one counts
 * as FAILURE tagged "SETUP". startNanos is the System.nanoTime value taken before the call, so the
 * elapsed time covers the span from issue to completion.
 */
package app.service;

import app.metrics.event.MetricEvent;
import e.a.a.a.h.rpc.service.notify.RpcClient;
import app.util.core.DateUtils;
import app.util.core.ThrowableUtils;
import e.a.a.a.h.e.executor.future.ListenableFuture;

import java.util.concurrent.TimeUnit;

public final class SetupListener implements ListenableFuture.Listener {
    
    /** 所属客户端 */
    public final RequestContext owner;
    /** 开始时间(纳秒) */
    public final long startNanos;
    
    public SetupListener(RequestContext owner, long startNanos) {
        
        this.owner = owner;
        this.startNanos = startNanos;
    }
    
    @Override
    public final void onComplete(ListenableFuture future) {
        
        RpcClient o = owner;
        long startNanos = this.startNanos;
        
        try {

            // A zero timeout suits a future that is already done. A failed future throws here and
            // lands in the catch, and so would one that is not yet done, through a timeout.
            future.get(0L, TimeUnit.MILLISECONDS);
            long elapsed = System.nanoTime() - startNanos;
            o.metrics.recordRange(
                    MetricEvent.SETUP, 1L, elapsed);
            DateUtils.formatNanos(elapsed);

        } catch (Throwable e) {
            ThrowableUtils.rootMessage(e);

            // Elapsed time is measured the same way on both paths, so success and failure
            // durations can be compared.
            long elapsed = System.nanoTime() - startNanos;
            o.metrics.recordWithDuration(
                    MetricEvent.FAILURE, "SETUP", 1L, elapsed);
            DateUtils.formatNanos(elapsed);
        }
    }
}
