package task.core;

/**
 * A listener that is notified by a scheduler about the events of a {@link Trackable task}.
 * Exceptions thrown by a listener are ignored.
 */
public interface TaskListener {
    /** The task execution is about to start */
    void onStart   (Trackable<?> task);
    /** The task execution was skipped because the task is paused */
    void onSkipped (Trackable<?> task);
    /** The scheduling of the task has ended, whether it succeeded or not */
    void onFinished(Trackable<?> task);
    /** The task has been removed (cancelled) from the scheduler */
    void onRemoved (Trackable<?> task);
    /** A task run has ended; the error is null when the run ended normally */
    void onError   (Trackable<?> task, Throwable error);
}
