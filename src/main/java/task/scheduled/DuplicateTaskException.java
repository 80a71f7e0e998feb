package task.scheduled;

import task.core.SchedulingException;

/**
 * Thrown when attempting to register a task under a key that is already in use.
 */
public class DuplicateTaskException extends SchedulingException {

    public DuplicateTaskException() {
        super(null, null);
    }
    /**
     * TaskScheduler passes the duplicate key as the message.
     */
    public DuplicateTaskException(String message) {
        super(message, null);
    }
}
