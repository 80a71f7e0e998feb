/*
 * Event base type with an enabled flag, true by default; toString gives the simple class name and
 * empty brackets.
 */
package app.bulletin.model;

import app.event.bus.Event;
import app.util.core.MapUtils;


public class BaseModel implements Event {
    public boolean enabled = true;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + "]";
    }

    public BaseModel() {
        MapUtils.newHashMap(8);
    }
}
