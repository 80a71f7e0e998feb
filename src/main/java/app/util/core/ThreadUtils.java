package app.util.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class ThreadUtils
{

    /**
     * What is left of timeout (in unit) after waiting since startNanos, never below 0.
     */
    public static long remaining(final long startNanos, final long timeout, final TimeUnit unit)
    {
        final long left = unit.toNanos(timeout) - (System.nanoTime() - startNanos);

        return left <= 0L ? 0L : unit.convert(left, TimeUnit.NANOSECONDS);
    }

    /**
     * Shuts the executor down and waits up to timeout for it to finish; returns the time left. A
     * null executor returns timeout untouched.
     */
    public static long shutdownAndAwait(final ExecutorService executor, final long timeout, final TimeUnit unit) throws InterruptedException
    {
        if(executor == null) return timeout;

        final long start = System.nanoTime();

        executor.shutdown();
        executor.awaitTermination(timeout, unit);

        return remaining(start, timeout, unit);
    }

    /**
     * shutdownAndAwait that keeps the interrupt flag instead of throwing; an interrupted wait
     * returns 0.
     */
    public static long shutdownAndAwaitQuietly(final ExecutorService executor, final long timeout, final TimeUnit unit)
    {
        try
        {
            return shutdownAndAwait(executor, timeout, unit);
        }
        catch(final InterruptedException e)
        {
            Thread.currentThread().interrupt();

            return 0L;
        }
    }

    /**
     * Shuts every executor down first, then waits for them in turn within one shared timeout.
     */
    public static long shutdownAllAndAwait(final ExecutorService[] executors, long timeout, final TimeUnit unit)
    {
        if(executors == null) return timeout;

        for(final ExecutorService executor : executors) if(executor != null) executor.shutdown();

        for(final ExecutorService executor : executors) timeout = shutdownAndAwaitQuietly(executor, timeout, unit);

        return timeout;
    }

    /**
     * Waits up to timeout for thread to end; returns the time left. A null thread returns timeout.
     */
    public static long join(final Thread thread, final long timeout, final TimeUnit unit) throws InterruptedException
    {
        if(thread == null) return timeout;

        final long start = System.nanoTime();

        unit.timedJoin(thread, timeout);

        return remaining(start, timeout, unit);
    }

    /**
     * Thread.sleep that keeps the interrupt flag instead of throwing.
     */
    public static void sleep(final long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch(final InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

}
