package task.core;

/**
 * A task that a scheduler can track.
 *
 * @param <T> the type of the value associated with the task
 */
public interface Trackable<T> {
}
