package app.sync;

import java.util.concurrent.TimeUnit;

/**
 * A gate that threads can wait on until it is opened or its generation changes.
 */
public final class TimedGate {

    /**
     * Generation counter; a change releases the threads waiting on the previous generation.
     */
    public long generation;

    /**
     * if the gate was opened.
     */
    public boolean open;

    public TimedGate() {
        this(false);
    }

    public TimedGate(boolean open) {
        this.open = open;
    }

    /**
     * Waits up to the given time for this gate to be opened; returns false on timeout.
     */
    public synchronized boolean await(long time, TimeUnit unit) throws InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }

        // Timeouts under one millisecond convert to 0, so a closed gate returns false at once.
        long remainingTime = unit.toMillis(time);

        // A generation change made while waiting ends the wait and returns true even though the
        // gate stays closed.
        long generation = this.generation;
        while (!open && generation == this.generation) {
            // Stopping at zero keeps wait from receiving 0, which would block with no time limit.
            if (remainingTime <= 0) {
                return false;
            } else {
                long start = System.currentTimeMillis();
                /*
                 * As spurious wakeups can happen, the awaiting thread checks whether this gate is
                 * actually open by using a loop.
                 */
                wait(remainingTime);
                remainingTime -= System.currentTimeMillis() - start;
            }
        }

        return true;
    }
}
