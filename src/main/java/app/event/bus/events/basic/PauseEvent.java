/*
 * Bus event without fields; receivers act on its type alone.
 */
package app.event.bus.events.basic;

import app.event.bus.Event;

public class PauseEvent implements Event {

}
