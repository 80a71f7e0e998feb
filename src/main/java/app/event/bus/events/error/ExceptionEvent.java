/*
 * Bus event created from a throwable; it exposes no fields.
 */
package app.event.bus.events.error;

import app.event.bus.Event;

public class ExceptionEvent implements Event {

    public ExceptionEvent(Throwable error) {
    }

}
