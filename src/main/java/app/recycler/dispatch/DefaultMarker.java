/*
 * Supplies one shared, stateless Marker implementation through the static INSTANCE field.
 */
package app.recycler.dispatch;

public class DefaultMarker implements Marker {

    public static final Marker INSTANCE = new DefaultMarker();
}
