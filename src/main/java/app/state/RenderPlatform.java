/*
 * Lists the two render platforms, WEB with byte code 1 and NATIVE with 9, plus display names,
 * exposed through LabeledValue.
 */
package app.state;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

public enum RenderPlatform implements LabeledValue {
    WEB    (1, ""),
    NATIVE (9, "");

    // Constants
    private static final Map<Byte, RenderPlatform> INDEX = EnumMaps.indexByValue(RenderPlatform.class);

    // Attributes
    private final byte   value;
    private final String displayName;

    // Construct
    RenderPlatform(int state, String name) {
        // getValue returns this byte boxed as a Byte, the same type INDEX uses for its keys.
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
