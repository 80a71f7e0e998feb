package app.thread;

import android.os.Process;

/**
 * Allows to run a {@link Runnable} with an associated priority.
 */
public final class PriorityRunnable implements Runnable {
    public final Runnable delegate;
    public final int priority;

    public PriorityRunnable (Runnable delegate, int threadPriority) {
        this.delegate = delegate;
        this.priority = threadPriority;
    }

    @Override
    public final void run() {
        // Priority applies to the calling thread, so it is set here inside run, on the pool
        // thread, before the delegate starts.
        Process.setThreadPriority(this.priority);
        this.delegate.run();
    }
}
