/*
 * Enum of three chart drawing styles, LINE, OHLC and CANDLE, with codes 1, 2 and 3 and empty
 * display names. The interface is implemented raw. A static map indexes the styles by their codes.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

public enum ChartPattern implements LabeledValue {

    LINE((byte) 1, ""),

    OHLC((byte) 2, ""),

    CANDLE((byte) 3, ""),

    ;

    @Override
    public Object getValue() {
        // Returns the byte boxed as a Byte, seen by callers as Object.
        return value;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    /** create a entity instance. */
    ChartPattern(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    private final byte value;

    private final String displayName;

    private static final Map<Byte, ChartPattern> INDEX = EnumMaps.indexByValue(ChartPattern.class);
}
