/*
 * Scheduled by RpcClient.doStart every expireIntervalMillis, this task sweeps the client's
 * pendingRequests and fails each request whose deadline has passed. The sweep reads the clock
 * once. It finishes an entry only when its own remove call returns that entry, then cancels the
 * future and sets an RpcClosedException. A throw from either step is counted as an INTERNAL_ERROR
 * metric under "expire".
 */
package e.a.a.a.h.rpc.service.notify;

import e.a.a.a.h.rpc.RpcClosedException;
import app.metrics.event.MetricEvent;

import java.util.Iterator;
import java.util.Map;

public final class RequestExpirer implements Runnable {
    public final RpcClient client;

    public RequestExpirer(final RpcClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        RpcClient rpcClient = client;
        final long now = System.currentTimeMillis();
        Map.Entry<Long, RpcClient.PendingRequest> entry;
        for (final Iterator<Map.Entry<Long, RpcClient.PendingRequest>> iterator = rpcClient.pendingRequests.entrySet().iterator(); iterator.hasNext(); ) {
            entry = iterator.next();
            final long requestId = entry.getKey();
            final RpcClient.PendingRequest pending = entry.getValue();
            // Only the caller whose remove returns the entry goes on to finish it, so a request
            // failed by RequestCompletionHandler at the same moment is not finished twice. A
            // deadline of 1000 expires in any sweep with now at 1000 or later.
            if (pending.deadline <= now && rpcClient.pendingRequests.remove(requestId) != null) {
                try {
                    pending.cancel(true);
                    pending.setException(new RpcClosedException("request has expired"));
                } catch (Throwable cause) {
                    rpcClient.metrics.record(MetricEvent.INTERNAL_ERROR, "expire", 1L);
                    String logMessage = "[" + rpcClient.name + "]failed to expire request: " + pending;
                }
            }
        }
    }
}
