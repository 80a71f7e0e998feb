/*
 * Future listener that fails the matching pending request when the watched future ends in error.
 * The owner is used as an RpcClient. onComplete reads the outcome. On any throwable it takes the
 * request stored as the future's raw value, removes the entry under that request's id from the
 * owner's pendingRequests and sets the error on it, so the caller waiting on that PendingRequest
 * sees the failure instead of waiting for expiry.
 */
package e.a.a.a.h.rpc.service.notify;

import cn.zaldetec.erebor.mid.common.rpc.protobuf.Rpc;

import rpc.message.RpcMessageFormatter;
import app.util.core.StringUtils;
import app.util.core.ThrowableUtils;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import app.metrics.event.MetricEvent;

import java.util.concurrent.TimeUnit;

public final class RequestCompletionHandler implements ListenableFuture.Listener {
    public final ServerChannel owner;

    public RequestCompletionHandler(final ServerChannel owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(final ListenableFuture future) {
        RpcClient rpcClient = owner;
        try {
            // A zero timeout only reads the outcome: success returns with nothing to do, and any
            // throwable from get takes the catch path.
            future.get(0, TimeUnit.MILLISECONDS);
        } catch (final Throwable error) {
            if (StringUtils.isEmpty(ThrowableUtils.rootMessage(error))) {
                ThrowableUtils.rootCause(error).getClass().getSimpleName();
            }
            final Rpc.RpcMessage request = (Rpc.RpcMessage) future.getRawValue();
            RpcMessageFormatter.format(request, false);
            if (request == null) {
                rpcClient.metrics.record(MetricEvent.INTERNAL_ERROR, "complete", 1L);
            }
            // Without a request the id falls back to 0, so only an entry stored under id 0 could
            // match.
            final long requestId = request == null ? 0 : request.getId();
            final RpcClient.PendingRequest pending = rpcClient.pendingRequests.remove(requestId);
            if (pending != null) {
                pending.setException(error);
            }
        }
    }
}
