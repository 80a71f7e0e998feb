/*
 * Relays each RecordObserver callback to every observer in listeners, in list order, passing the
 * same Record. All eight methods share one pattern: loop over the list, call the matching method,
 * and on any Throwable log an error naming the callback, the observer and the record, then go on.
 * The methods are final, so a subclass cannot skip this relay. Registration happens by editing
 * listeners directly, which is safe during a notification because the list is copy-on-write.
 */
package app.bulletin.model.listener;

import app.session.model.Record;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ViewListenerDispatcher implements Record.RecordObserver {
    /**
     * One logger for all instances; each error entry carries the thrown cause with its stack
     * trace.
     */
    public static final Logger LOG = LoggerFactory.getLogger(ViewListenerDispatcher.class);

    /**
     * Iteration walks a snapshot, so an observer that adds or removes observers during a callback
     * causes no ConcurrentModificationException and does not change the round in progress; each
     * write copies the array.
     */
    public final List<Record.RecordObserver> listeners = new CopyOnWriteArrayList<>();

    @Override
    public final void onPrevRestart(Record view) {
        for (Record.RecordObserver viewListener : this.listeners) {
            // Each observer gets its own try, so one that throws does not stop the rest; any
            // Throwable, Errors included, is caught and logged.
            try {
                viewListener.onPrevRestart(view);
            } catch(Throwable cause) {
                // The observer and the record are identified only by their toString output.
                String message = "failed to notify prevRestart, listener: " + viewListener + ", view: " + view;
                LOG.error(message, cause);
            }
        }
    }

    /**
     * Same isolation as onPrevRestart: a failing observer is logged and the remaining ones are
     * still called.
     */
    @Override
    public final void onPrevSuspend(Record view) {
        for (Record.RecordObserver viewListener : this.listeners) {
            try {
                viewListener.onPrevSuspend(view);
            } catch(Throwable cause) {
                String message = "failed to notify prevSuspend, listener: " + viewListener + ", view: " + view;
                LOG.error(message, cause);
            }
        }
    }

    @Override
    public final void onPostCreate(Record view) {
        for (Record.RecordObserver viewListener : this.listeners) {
            try {
                viewListener.onPostCreate(view);
            } catch(Throwable cause) {
                String message = "failed to notify postCreate, listener: " + viewListener + ", view: " + view;
                LOG.error(message, cause);
            }
        }
    }

    @Override
    public final void onPostSuspend(Record view) {
        for (Record.RecordObserver viewListener : this.listeners) {
            try {
                viewListener.onPostSuspend(view);
            } catch(Throwable cause) {
                String message = "failed to notify postSuspend, listener: " + viewListener + ", view: " + view;
                LOG.error(message, cause);
            }
        }
    }

    @Override
    public final void onPostDestroy(Record view) {
        for (Record.RecordObserver viewListener : this.listeners) {
            try {
                viewListener.onPostDestroy(view);
            } catch(Throwable cause) {
                String message = "failed to notify postDestroy, listener: " + viewListener + ", view: " + view;
                LOG.error(message, cause);
            }
        }
    }

    @Override
    public final void onPrevCreate(Record view) {
        for (Record.RecordObserver viewListener : this.listeners) {
            try {
                viewListener.onPrevCreate(view);
            } catch(Throwable cause) {
                String message = "failed to notify prevCreate, listener: " + viewListener + ", view: " + view;
                LOG.error(message, cause);
            }
        }
    }

    @Override
    public final void onPrevDestroy(Record view) {
        for (Record.RecordObserver viewListener : this.listeners) {
            try {
                viewListener.onPrevDestroy(view);
            } catch(Throwable cause) {
                String message = "failed to notify prevDestroy, listener: " + viewListener + ", view: " + view;
                LOG.error(message, cause);
            }
        }
    }

    @Override
    public final void onPostRestart(Record view) {
        for (Record.RecordObserver viewListener : this.listeners) {
            try {
                viewListener.onPostRestart(view);
            } catch(Throwable cause) {
                String message = "failed to notify postRestart, listener: " + viewListener + ", view: " + view;
                LOG.error(message, cause);
            }
        }
    }

}
