/*
 * A future listener that runs an action only when the finished future's value is Boolean true. A
 * false result, a null result that fails unboxing, a failed future and an exception from the
 * action itself are all swallowed silently.
 */
package app.request.session;

import e.a.a.a.h.e.executor.future.ListenableFuture;

public final class RunOnSuccess implements ListenableFuture.Listener {
    public final Runnable action;

    public RunOnSuccess(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onComplete(ListenableFuture future) {
        Runnable action = this.action;

        try {
            Boolean result = (Boolean) future.get();
            if (result) {
                action.run();
            }
        } catch (Throwable ignored) {
        }
    }
}
