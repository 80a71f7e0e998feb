package task.scheduled;

import task.core.Trackable;
import app.util.text.Strings;


/**
 * The basic {@link Trackable} implementation: a key, the {@link Runnable} body to execute and an
 * associated value.
 *
 * @param <T> the type of the associated value
 */
public class BasicTask<T> implements Trackable<T> {

    /**
     * TaskScheduler keys its ConcurrentHashMap by this, so it must be non-null and unique among
     * registered tasks.
     */
    public String   key;

    public Runnable runnable;

    public T        value;

    @Override public String toString() {
        return Strings.join(getClass().getSimpleName(), "[", "]");
    }

    public BasicTask() {
        super();
    }
    /**
     * The argument named view is stored as the task's value.
     */
    public BasicTask(String key, Runnable action, T view) {
        super();
        this.key      = key;
        this.runnable = action;
        this.value   = view;
    }
}
