package app.bulletin.task;

import e.a.a.a.h.e.executor.future.ListenableFuture;

/**
 * Runs a task once a confirmation future completes.
 */
public final class ResultCallback implements ListenableFuture.Listener {
    public final Runnable task;

    public ResultCallback(Runnable task) {
        this.task = task;
    }

    @Override
    public final void onComplete(ListenableFuture future) {
        final Runnable action = ResultCallback.this.task;
        int flags = BaseFragment.NO_FLAGS;
        try {
            // get() rethrows a failure, so the task runs only on success. The Boolean result is
            // not inspected, so a false answer still runs it.
            future.get();
            if (action != null) {
                action.run();
            }
        } catch (Throwable ignore) {
        }
    }
}
