/*
 * Enum of account states with codes 0x01 for ACTIVE and 0x09 for CLOSED and empty display names.
 * parse turns a stored byte back into a state through a static map keyed by code.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

public enum CustomerAccountStatus implements LabeledValue<Byte> {

    ACTIVE((byte) 0x01, ""),

    CLOSED((byte) 0x09, ""),

    ;

    public static CustomerAccountStatus parse(Byte value) {
        // Returns null both for a null input and for a code that is not listed, such as 0x02, so
        // callers cannot tell the two cases apart.
        return (value == null) ? null : INDEX.get(value);
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public Byte getValue() {
        return value;
    }

    /** create a entity instance. */
    CustomerAccountStatus(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    private final byte value;

    private final String displayName;

    private static final Map<Byte, CustomerAccountStatus> INDEX = EnumMaps.indexByValue(CustomerAccountStatus.class);
}
