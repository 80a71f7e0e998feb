/*
 * Callable that delivers one event to its bus's dispatcher on whichever thread runs it, returning
 * null as the result.
 */
package app.event.bus.impl;

import app.event.bus.Event;

import java.util.concurrent.Callable;

public class DispatchTask implements Callable {

    public final BaseEventBus bus;
    public final Event event;

    @Override
    public Object call() {
        bus.dispatcher.onEvent(event);
        return null;
    }

    public DispatchTask(BaseEventBus bus, Event event) {
        this.bus = bus;
        this.event = event;
    }

}
