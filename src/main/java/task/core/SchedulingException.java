package task.core;

/**
 * A {@link RuntimeException} signalling that a task could not be scheduled or cancelled.
 */
public class SchedulingException extends RuntimeException {
    /**
     * Both the message and the cause are null here.
     */
    public SchedulingException() {
        super(null, null);
    }
    public SchedulingException(Throwable cause) {
        super(null, cause);
    }
    public SchedulingException(String message, Throwable cause) {
        super(message, cause);
    }
}
