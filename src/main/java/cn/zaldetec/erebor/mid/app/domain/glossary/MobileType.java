/*
 * Two device kinds keyed by byte, 1 for IOS and 2 for ANDROID, which parse can resolve back from
 * the code.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.LabeledValue;
import app.chart.model2.EnumMaps;

import java.util.Map;

/** 设备类型 */
public enum MobileType implements LabeledValue<Byte> {
    IOS((byte)1, ""), ANDROID((byte)2, "");

    private static final Map<Byte, MobileType> INDEX = EnumMaps.indexByValue(MobileType.class);

    private final byte value;
    private final String displayName;

    MobileType(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public static MobileType parse(Byte value) {
        // Null gives null before the lookup, and any code other than 1 or 2 finds no entry.
        return value == null ? null : INDEX.get(value);
    }

    @Override
    public String getDisplayName() { return displayName; }

    @Override
    public Byte getValue() { return value; }
}
