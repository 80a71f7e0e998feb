package task.scheduled.delay;

import task.scheduled.BasicTask;

/**
 * A task whose value is the timing a TaskScheduler runs it by.
 */
public class ScheduledTask<T> extends BasicTask<T>
{

    public ScheduledTask(final String key, final Runnable action, final T timing) { super(key, action, timing); }

}
