/*
 * Maps the byte codes 1 and 9 to the ACTIVE and CLOSED profile statuses, and back again through a
 * static index keyed by Byte.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.LabeledValue;
import app.chart.model2.EnumMaps;

import java.util.Map;

public enum CustomerProfileStatus implements LabeledValue {
    ACTIVE((byte)1, ""), CLOSED((byte)9, "");

    private static final Map<Byte, CustomerProfileStatus> INDEX = EnumMaps.indexByValue(CustomerProfileStatus.class);

    private final byte value;
    private final String displayName;

    CustomerProfileStatus(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public static CustomerProfileStatus parse(Byte value) {
        // A null code returns null before the index is consulted, and an unlisted code such as 2
        // has no entry.
        return value == null ? null : INDEX.get(value);
    }

    @Override
    public String getDisplayName() { return displayName; }

    @Override
    public Object getValue() { return value; }
}
