/*
 * Bus event carrying one long millisecond value, set once.
 */
package app.event.bus.events.timed;

import app.event.bus.Event;

public class TimingEvent implements Event {

    public final long millis;

    public TimingEvent(long millis) {
        this.millis = millis;
    }

}
