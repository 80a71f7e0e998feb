/*
 * Tracks one AppSession's timing by listening for session events on the EventBus. A start event
 * records wall-clock and elapsed start times and posts a location update; other events add to
 * cumulativeTime, set sessionDuration from elapsed time, or unsubscribe the listener. Once a
 * session is held, events for other sessions are ignored. It also keeps a map capped at ten recent
 * entries.
 */
package app.report;

import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class SessionTracker {

    /**
     * Null until the first start event, so at first any session passes the filter.
     */
    public WeakReference<AppSession> activityRef;

    public volatile long startTimeMillis = 0;

    /**
     * Start time in elapsed system time.
     */
    public volatile long startElapsedMillis = 0;

    /**
     * Total duration of the session, -1 if not ended.
     */
    public volatile long sessionDuration = -1;

    /**
     * Cumulative time spent during the session (in millis).
     */
    public volatile long cumulativeTime = 0;

    public final EventListener<SessionEvent> sessionListener = new EventListener<SessionEvent>() {
        @Override
        public final void onEvent(Event e) {
            SessionEvent evt = (SessionEvent) e;
            WeakReference<AppSession> ref = SessionTracker.this.activityRef;
            // This compares by reference; if the held session has been collected, ref.get() is
            // null and only events with a null session match.
            if (ref == null || evt.session == ref.get()) {
                // evt.state is 1-based, so state 1 reads index 0 and gives case 1, while state 2
                // reads index 1, which holds 0 and matches no case.
                switch (SessionStateMap.stateOrdinals[evt.state - 1]) {
                    case 1: {
                        evt.sourceRef.get();
                        SessionTracker.this.activityRef = new WeakReference<>(evt.session);
                        SessionTracker.this.startTimeMillis = System.currentTimeMillis();
                        // Elapsed realtime is kept separately because wall-clock changes do not
                        // affect it; sessionDuration is computed from it.
                        SessionTracker.this.startElapsedMillis = SystemClock.elapsedRealtime();
                        AgentCore core = AgentCore.instance;
                        final SessionTracker tracker = SessionTracker.this;
                        core.handler.post(new LocationUpdateTask(tracker));
                    }
                    break;
                    case 2: {
                        evt.sourceRef.get();
                        synchronized (SessionTracker.this) {
                            long duration = SessionManager.getInstance().sessionDuration;
                            if (duration > 0) {
                                // The SessionManager value is subtracted from the current wall
                                // time, so here it acts as a timestamp; zero or negative leaves
                                // cumulativeTime unchanged.
                                SessionTracker.this.cumulativeTime += System.currentTimeMillis() - duration;
                            }
                        }
                    }
                    break;
                    case 3: {
                        evt.sourceRef.get();
                        // For example, a start at elapsed 5000 and this event at 65000 give a
                        // sessionDuration of 60000.
                        SessionTracker.this.sessionDuration = SystemClock.elapsedRealtime() - SessionTracker.this.startElapsedMillis;
                    }
                    break;
                    case 4: {
                        // After this, the tracker receives no further session events.
                        EventBus.getInstance().unsubscribe("com.flurry.android.sdk.FlurrySessionEvent", SessionTracker.this.sessionListener);
                    }
                    break;
                }
            }
        }

    };

    public Map<String, String> recentEvents;

    public volatile long lastUpdateTime = 0;

    public SessionTracker() {
        EventBus.getInstance().subscribe("com.flurry.android.sdk.FlurrySessionEvent", sessionListener);
        recentEvents = new LinkedHashMap<String, String>() {
            @Override
            public final boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                return size() > 10;
            }
        };

    }
}
