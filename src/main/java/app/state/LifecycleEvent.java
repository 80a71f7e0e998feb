/*
 * Lists lifecycle events with byte codes 1 to 9 and display names, exposed through LabeledValue.
 */
package app.state;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

public enum LifecycleEvent implements LabeledValue {
    EVENT    (1, ""),

    PULSE    (2, ""),

    CREATE   (3, ""),
    LAYOUT   (4, ""),
    DESTROY  (5, ""),

    REFRESH  (6, ""),
    RESTART  (7, ""),

    SUSPEND  (8, ""),
    VALIDATE (9, "");

    // Constants
    private static final Map<Byte, LifecycleEvent> INDEX = EnumMaps.indexByValue(LifecycleEvent.class);

    // Attributes
    private final byte   value;
    private final String displayName;

    // Construct
    LifecycleEvent(int state, String name) {
        // The int is narrowed to a byte, and getValue returns it boxed as a Byte, matching the key
        // type of INDEX; codes above 127 would wrap negative.
        this.value = (byte) state;
        this.displayName = name;
    }

    // Property
    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

}
