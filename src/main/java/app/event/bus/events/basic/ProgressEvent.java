/*
 * Bus event carrying one int value, fixed at construction.
 */
package app.event.bus.events.basic;

import app.event.bus.Event;

public class ProgressEvent implements Event {

    public final int value;

    public ProgressEvent(int value) {
        this.value = value;
    }

}
