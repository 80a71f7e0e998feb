/*
 * Completion listener for the request started by CustomerCache.start. On SUCCESS it stores the
 * snapshot in the cache, copies groupId into sequence, completes the promise and sets the cache
 * state to true. Any other result, or anything thrown on the way, fails the promise and sets the
 * state to false.
 */
package app.customer.cache;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CustomerServiceProtoV3;

import app.client.impl.AsyncTask;
import app.customer.response.SubscribeResponse;
import e.a.a.a.h.rpc.RpcMessageException;
import e.a.a.a.h.e.executor.future.ListenableFuture;

import java.util.concurrent.TimeUnit;

public final class SubscribeHandler implements ListenableFuture.Listener {
    public final CustomerCache cache;
    public final AsyncTask.Promise listener;

    @Override
    public final void onComplete(final ListenableFuture future) {
        final CustomerCache cache = this.cache;
        final AsyncTask.Promise listener = this.listener;
        try {
            // The future has already completed when this runs, so a zero timeout reads the result
            // without waiting; a reply of another type fails the cast and ends in the catch.
            final SubscribeResponse response = (SubscribeResponse) future.get(0L, TimeUnit.MILLISECONDS);
            if (response.result != CustomerServiceProtoV3.SubscribeCustomerEventResponse.Result.SUCCESS) {
                throw new RpcMessageException(response.toString());
            } else {
                cache.snapshot = response.snapshot;
                cache.sequence = cache.groupId;
                // complete runs before the state is set, so if it throws, the catch fails the same
                // promise and sets the state to false.
                listener.complete();
                cache.state = new AsyncTask.State(true);
            }
        } catch (final Throwable error) {
            listener.fail(error);
            cache.state = new AsyncTask.State(false);
        }
    }

    public SubscribeHandler(final CustomerCache cache, final AsyncTask.Promise listener) {
        this.cache = cache;
        this.listener = listener;
    }
}
