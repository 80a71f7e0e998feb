package task.scheduled.delay;

import java.util.concurrent.TimeUnit;

/**
 * When a scheduled task runs: first after initialDelay, then every period (0 = once), both in unit.
 * A fixed-rate task keeps to the period from each start; the others wait the period after each
 * run ends.
 */
public final class Delay
{

    public final long initialDelay;

    public final long period;

    public final TimeUnit unit;

    public final boolean fixedRate;

    public Delay(final long initialDelay, final long period, final TimeUnit unit, final boolean fixedRate)
    {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.fixedRate = fixedRate;
    }

    /**
     * Runs once after delay.
     */
    public static Delay of(final long delay, final TimeUnit unit) { return new Delay(delay, 0L, unit, false); }

    /**
     * Runs after initialDelay, then period after each run ends.
     */
    public static Delay of(final long initialDelay, final long period, final TimeUnit unit) { return new Delay(initialDelay, period, unit, false); }

    /**
     * Runs after initialDelay, then every period from each start.
     */
    public static Delay fixedRate(final long initialDelay, final long period, final TimeUnit unit) { return new Delay(initialDelay, period, unit, true); }

}
