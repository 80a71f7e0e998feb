/*
 * Maps byte codes 1, 2 and 9 to the ACTIVE, PENDING and DISABLED release statuses, and parse
 * resolves a code back through a static Byte-keyed index.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.LabeledValue;
import app.chart.model2.EnumMaps;

import java.util.Map;

public enum MobileReleaseStatus implements LabeledValue {
    ACTIVE((byte)1, ""), PENDING((byte)2, ""), DISABLED((byte)9, "");

    private static final Map<Byte, MobileReleaseStatus> INDEX = EnumMaps.indexByValue(MobileReleaseStatus.class);

    private final byte value;
    private final String displayName;

    MobileReleaseStatus(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public static MobileReleaseStatus parse(Byte value) {
        return value == null ? null : INDEX.get(value);
    }

    @Override
    public String getDisplayName() { return displayName; }

    /**
     * Returns the boxed byte as Object, so compare it with a Byte, not an Integer.
     */
    @Override
    public Object getValue() { return value; }
}
