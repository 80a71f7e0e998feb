/*
 * Lists component lifecycle states, each carrying a byte code and a display name, exposed through
 * LabeledValue; isDestroyed groups the two destroy states.
 */
package app.state;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

public enum ComponentState implements LabeledValue {
    PENDING    (1, ""),

    /**
     * Codes are grouped by tens per phase, with the finished state ending in 1 and the in-progress
     * state in 2, e.g. CREATED 11 and CREATING 12.
     */
    CREATED    (11, ""),
    CREATING   (12, ""),

    SUSPENDED  (21, ""),
    SUSPENDING (22, ""),

    RESTARTED  (31, ""),
    RESTARTING (32, ""),

    DESTROYED  (41, ""),
    DESTROYING (42, "");

    // Constants
    private static final Map<Byte, ComponentState> INDEX = EnumMaps.indexByValue(ComponentState.class);

    // Attributes
    private final byte   value;
    private final String displayName;

    // Construct
    ComponentState(int state, String name) {
        this.value = (byte) state;
        this.displayName = name;
    }

    // Property
    @Override
    public Object getValue() {
        return value;
    }

    // Assertion
    public final boolean isDestroyed() {
        return this == DESTROYED || this == DESTROYING;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

}
