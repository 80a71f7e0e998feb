/*
 * Holds the priority value read by BaseEventBus; loading the class also builds one instance.
 */
package app.event.bus.impl;

import e.a.a.a.h.e.executor.counter.Counter;

public class EventBusConstants {

    public static final int priority;

    static {
        priority = 0;
        new EventBusConstants();
    }

    public EventBusConstants() {
        new Counter(0L);
    }
}
