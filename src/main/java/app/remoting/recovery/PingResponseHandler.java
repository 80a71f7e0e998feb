/*
 * Listener for the connector ping. On success it resets session.errorCount and records the latency
 * as a PING metric. On failure it increments the count and then either reports the error to
 * analytics or, for repeated RPC failures, calls setNotify(false) on the connector.
 */
package app.remoting.recovery;

import app.analytics.AnalyticsReporter;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import app.metrics.event.MetricEvent;
import e.a.a.a.h.rpc.RpcException;
import e.a.a.a.h.rpc.RpcTimeoutException;
import app.util.core.DateUtils;
import app.util.core.ThrowableUtils;

import java.util.concurrent.TimeUnit;

public final class PingResponseHandler implements ListenableFuture.Listener {

    public final AccountSession session;
    public final long sentAt;

    public PingResponseHandler(AccountSession session, long sentAt) {
        this.session = session;
        this.sentAt = sentAt;
    }

    @Override
    public final void onComplete(ListenableFuture future) {
        AccountSession session = this.session;
        long startTime = this.sentAt;

        try {
            future.get(0L, TimeUnit.MILLISECONDS);

            // Resetting here means the count only ever covers failures with no success between
            // them.
            session.errorCount.set(0);

            long latency = System.nanoTime() - startTime;
            session.metrics.recordRange(MetricEvent.PING, 1L, latency);
            DateUtils.nanosToMillis(latency);

        } catch (Throwable error) {
            // getAndIncrement returns the count before this failure. From zero, failures see 0, 1
            // and 2, so the third meets errCount % 3 == 2, and so do the sixth and the ninth.
            // Timeouts and non-RPC errors also advance the count.
            int errCount = session.errorCount.getAndIncrement();
            DateUtils.nanosToMillis(System.nanoTime() - startTime);
            ThrowableUtils.rootMessage(error);

            // Errors not caused by RpcException go to analytics; RPC timeouts are neither reported
            // nor acted on.
            if (!ThrowableUtils.isCausedBy(error, RpcException.class)) {
                AnalyticsReporter.logException(session.namespace, "ping", error);
            } else if (!ThrowableUtils.isCausedBy(error, RpcTimeoutException.class) && (errCount % 3) == 2) {
                // Every third consecutive non-timeout RPC failure drops the connection
                session.connector.setNotify(false);
            }
        }
    }
}
