/*
 * Bus event without fields; receivers act on its type alone.
 */
package app.event.bus.events.timed;

import app.event.bus.Event;

public class CompletionEvent implements Event {

}
