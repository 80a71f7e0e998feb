/*
 * Contract for a named, awaitable bus. Listeners are added and removed, and events are handed over
 * either by post or by a keyed submit that returns a future.
 */
package app.event.bus;

import app.chart.model2.Named;
import app.chart.model2.TimedWaitable;
import e.a.a.a.h.e.executor.future.VoidListenableFuture;

public interface EventBus extends Named, TimedWaitable {

    boolean register(Event.Listener listener);

    boolean unregister(Event.Listener listener);

    void post(Event event);

    VoidListenableFuture submit(Object key, Event event);

}
