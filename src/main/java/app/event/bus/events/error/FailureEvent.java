/*
 * Bus event without fields, recognised by type alone.
 */
package app.event.bus.events.error;

import app.event.bus.Event;

public class FailureEvent implements Event {

}
