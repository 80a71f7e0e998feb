/*
 * Marker type for anything sent over the bus, with a nested callback interface for receivers.
 */
package app.event.bus;

public interface Event {

    interface Listener {

        void onEvent(Event event);

    }

}
