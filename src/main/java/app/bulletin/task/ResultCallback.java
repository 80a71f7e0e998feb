package app.bulletin.task;

import e.a.a.a.h.e.executor.future.ListenableFuture;
import java.util.logging.Level;
import java.util.logging.Logger;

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
            // get() rethrows a failure, so the task runs only on success, and only when the
            // Boolean result confirms it.
            Object confirmed = future.get();
            if (Boolean.TRUE.equals(confirmed) && action != null) {
                action.run();
            }
        } catch (Throwable ignore) {
            Logger.getLogger(ResultCallback.class.getName()).log(Level.WARNING, "Confirmed task did not complete", ignore);
        }
    }
}
