/*
 * Enum of actions, each with a byte code returned boxed by getValue and a display name; REFRESH
 * has code 1. INDEX holds EnumMaps.indexByValue over this enum.
 */
package app.bulletin.model;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

public enum ActionType implements LabeledValue {
    REFRESH((byte) 1, "");

    private static final Map<Byte, ActionType> INDEX = EnumMaps.indexByValue(ActionType.class);

    private final byte value;
    private final String displayName;

    @Override
    public Object getValue() {
        return this.value;
    }

    ActionType(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }
}
