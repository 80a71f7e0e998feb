/*
 * Three severities carried by metric events through Leveled. Each has a byte value (INFO 1, WARN
 * 2, ERROR 3), exposed boxed through LabeledValue, and a display name equal to the constant's
 * name.
 */
package app.metrics.level;

import app.chart.model2.LabeledValue;
import app.chart.model2.EnumMaps;

import java.util.Map;

public enum LogLevel implements LabeledValue<Byte> {

    INFO( (byte) 1, "INFO"),
    WARN( (byte) 2, "WARN"),
    ERROR((byte) 3, "ERROR");

    private final static Map<Byte, LogLevel> INDEX = EnumMaps.indexByValue(LogLevel.class);

    private final byte value;

    private final String displayName;

    @Override
    public Byte getValue() {
        return this.value;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    private LogLevel(final byte value, final String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

}
