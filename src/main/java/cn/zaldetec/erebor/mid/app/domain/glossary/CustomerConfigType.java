/*
 * Enum of four configuration categories with one-byte codes 0x01, 0x02, 0x0B and 0x0C, and empty
 * display names. parse looks up a category by code through a static map. getValue returns the
 * boxed code as Object.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

public enum CustomerConfigType implements LabeledValue {

    WEB((byte) 0x01, "")

    , MID((byte) 0x02, "")

    , TRADING((byte)0x0B, "")

    , PRICING((byte)0x0C, "")

    ;

    public static CustomerConfigType parse(Byte value) {
        // Returns null for a null input and for an unlisted code, such as 0x03 in the gap between
        // MID and TRADING.
        return (value == null) ? null : INDEX.get(value);
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    /** create a entity instance. */
    CustomerConfigType(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    private final byte value;

    private final String displayName;

    private static final Map<Byte, CustomerConfigType> INDEX = EnumMaps.indexByValue(CustomerConfigType.class);
}
