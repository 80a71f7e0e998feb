/*
 * Listener for the token-refresh ping. It reads the result and works out the elapsed milliseconds
 * since sentAt, and on failure it also takes the root message of the error.
 */
package app.remoting.recovery;

import e.a.a.a.h.e.executor.future.ListenableFuture;
import app.model.result.ApiResult;
import app.util.core.DateUtils;
import app.util.core.ThrowableUtils;

public final class PingLogHandler implements ListenableFuture.Listener {

    public final AccountSession session;
    /**
     * A System.nanoTime reading, meaningful only as a difference from another nanoTime value taken
     * in the same process.
     */
    public final long sentAt;

    public PingLogHandler(AccountSession session, long sentAt) {
        this.session = session;
        this.sentAt = sentAt;
    }

    @Override
    public final void onComplete(ListenableFuture future) {
        long startTime = this.sentAt;

        try {
            ApiResult apiResult = (ApiResult) future.get();
            DateUtils.nanosToMillis(System.nanoTime() - startTime);
        } catch (Throwable error) {
            long latency = System.nanoTime() - startTime;
            ThrowableUtils.rootMessage(error);
            DateUtils.nanosToMillis(latency);
        }
    }
}
