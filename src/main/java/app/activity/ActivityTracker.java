/*
 * Tracks activity lifecycle callbacks to tell listeners when the app as a whole enters or leaves
 * the foreground. It also exposes the most recently started activity. A shared counter of started
 * activities drives the transitions: the first start fires onForeground, and a stop that brings
 * the count to zero or below fires onBackground. Each notification loop logs a listener that
 * throws and moves on, so the remaining listeners still run.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static final Logger LOG = LoggerFactory.getLogger(ActivityTracker.class);
    /**
     * Held weakly so the activity can still be garbage collected. It is set on every start and
     * cleared on destroy only if it is still the current one.
     */
    public volatile WeakReference<Activity> foregroundActivity;
    /**
     * Copy-on-write, so each loop iterates a snapshot and listeners may be added or removed during
     * a callback.
     */
    public final List<Listener> listeners = new CopyOnWriteArrayList();
    public final AtomicInteger startedCount = new AtomicInteger();

    public interface Listener {
        void onBackground(ActivityTracker activityTracker);

        void onDestroyed(Activity activity);

        void onForeground(ActivityTracker activityTracker);
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public ActivityTracker(Application application, Listener listener) {
        // The listener is added before registration so it is in place for the very first callback.
        this.listeners.add(listener);
        application.registerActivityLifecycleCallbacks(this);
    }

    public void onActivityDestroyed(Activity activity) {
        if (getCurrentActivity() == activity) {
            this.foregroundActivity = null;
        }
        for (Listener listener : this.listeners) {
            try {
                listener.onDestroyed(activity);
            } catch (Throwable cause) {
                String message = "failed to notify onDestroyed, listener: " + listener;
                LOG.error(message, cause);
            }
        }
    }

    public void onActivityStarted(Activity activity) {
        this.foregroundActivity = new WeakReference(activity);
        // Example: A starts (count 1, onForeground), B starts (2, nothing), A stops (1, nothing),
        // B stops (0, onBackground).
        if (this.startedCount.incrementAndGet() == 1) {
            for (Listener listener : this.listeners) {
                try {
                    listener.onForeground(this);
                } catch (Throwable cause) {
                    String message = "failed to notify onForeground, listener: " + listener;
                    LOG.error(message, cause);
                }
            }
        }
    }

    public void onActivityStopped(Activity activity) {
        if (this.startedCount.decrementAndGet() <= 0) {
            for (Listener listener : this.listeners) {
                try {
                    listener.onBackground(this);
                } catch (Throwable cause) {
                    String message = "failed to notify onBackground, listener: " + listener;
                    LOG.error(message, cause);
                }
            }
        }
    }

    public final Activity getCurrentActivity() {
        WeakReference<Activity> weakReference = this.foregroundActivity;
        return weakReference == null ? null : (Activity) weakReference.get();
    }
}
