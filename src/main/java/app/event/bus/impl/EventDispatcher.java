/*
 * Fans one event out to each registered listener in list order. The list is a
 * CopyOnWriteArrayList, so onEvent walks a snapshot. Listeners can register or unregister, even
 * inside a callback, without changing the pass in progress. A listener that throws is reported to
 * analytics, and the remaining listeners still run.
 */
package app.event.bus.impl;

import app.analytics.AnalyticsReporter;
import app.event.bus.Event;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventDispatcher implements Event.Listener {

    public static final Logger LOG = LoggerFactory.getLogger(EventDispatcher.class);
    public final MetricsRecorder metrics;
    public final List<Event.Listener> listeners;
    public final String name;

    public EventDispatcher() {
        this.name = "event.bus.listeners";
        this.listeners = new CopyOnWriteArrayList<>();
        this.metrics = MetricsRegistry.getOrCreate(name);
    }

    @Override
    public void onEvent(Event event) {
        Iterator<Event.Listener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            Event.Listener listener = iterator.next();
            try {
                listener.onEvent(event);
            } catch (Throwable e) {
                // The dispatcher's own name is passed as procName, so these errors appear as
                // ERROR:event.bus.listeners when reporting is enabled.
                AnalyticsReporter.logException(name, "onEvent(" + event + ")", e);
                String message = "failed to notify: " + event + ", listener: " + listener;
            }
        }
    }

}
