package app.chart.model2;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Lifecycle base of the long-lived services: start() runs doStart() once, stop() runs
 * awaitTermination() once and returns what is left of the timeout. A task is never restarted.
 */
public abstract class AbstractTask implements Named, TimedWaitable {
    public static final int NEW = 0, RUNNING = 1, STOPPING = 2, TERMINATED = 3;

    public final AtomicInteger state = new AtomicInteger(NEW);

    /**
     * Set when start runs and cleared when stop runs.
     */
    public volatile boolean ready;

    /**
     * Turns on the detailed metrics and traces the task records; off unless set.
     */
    public volatile boolean tracing;

    /**
     * Starts the task (when it is an AbstractTask) and returns it.
     */
    public static <T> T track(T task) {
        if (task instanceof AbstractTask) {
            ((AbstractTask) task).start();
        }
        return task;
    }

    /**
     * Stops the task and returns what is left of the timeout. A waitable that is no AbstractTask
     * is only waited for; anything else returns the timeout untouched.
     */
    public static long shutdown(Object task, long timeout, TimeUnit unit) {
        if (task instanceof AbstractTask) {
            return ((AbstractTask) task).stop(timeout, unit);
        }
        if (task instanceof TimedWaitable) {
            long start = System.nanoTime();
            ((TimedWaitable) task).awaitFor(timeout, unit);
            long left = unit.toNanos(timeout) - (System.nanoTime() - start);
            return left <= 0L ? 0L : unit.convert(left, TimeUnit.NANOSECONDS);
        }
        return timeout;
    }

    public void doStart() throws Exception {
    }

    /**
     * Releases what doStart set up, waiting at most the timeout; returns the time left.
     */
    public long awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return timeout;
    }

    public void start() {
        if (state.compareAndSet(NEW, RUNNING)) {
            ready = true;
            try {
                doStart();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Only the first call waits; a task stopped before it started skips awaitTermination.
     */
    public long stop(long timeout, TimeUnit unit) {
        int previous;
        do {
            previous = state.get();
            if (previous >= STOPPING) return timeout;
        } while (!state.compareAndSet(previous, STOPPING));
        ready = false;
        try {
            return previous == RUNNING ? awaitTermination(timeout, unit) : timeout;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 0L;
        } finally {
            state.set(TERMINATED);
        }
    }

    @Override
    public boolean awaitFor(long timeout, TimeUnit unit) {
        stop(timeout, unit);
        return isFinished();
    }

    @Override
    public boolean isFinished() {
        return state.get() == TERMINATED;
    }

    @Override
    public boolean isRunning() {
        return state.get() == RUNNING;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
