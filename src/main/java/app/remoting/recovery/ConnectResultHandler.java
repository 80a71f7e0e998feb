/*
 * Listener that turns a finished ApiResult future into a Boolean on the promise, using isOk when
 * the result can be read.
 */
package app.remoting.recovery;

import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.impl.SettableFuture;
import app.model.result.ApiResult;

import java.util.concurrent.TimeUnit;

public final class ConnectResultHandler implements ListenableFuture.Listener {

    public final AccountSession session;
    public final SettableFuture promise;

    public ConnectResultHandler(AccountSession session, SettableFuture promise) {
        this.session = session;
        this.promise = promise;
    }

    @Override
    public final void onComplete(ListenableFuture future) {
        SettableFuture promise = this.promise;
        try {
            // With a zero wait, get does not block. Anything thrown here, including a failed cast
            // or a null result reaching isOk, ends in promise.setException.
            ApiResult sessionResponse = (ApiResult) future.get(0L, TimeUnit.MILLISECONDS);

            boolean status = sessionResponse.isOk();
            promise.set(status);

        } catch (Throwable error) {
            promise.setException(error);
        }
    }
}
