/*
 * Enum of customer message kinds LOSSCUT, MARGIN_CALL and TRIGGER_ORDER, with codes 1, 3 and 5.
 * Each kind has a single-bit mask whose bit index is its code minus one, so the masks are 1, 4 and
 * 16. Display names are empty, and a static map indexes the kinds by code.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

public enum  CustomerMessageType implements LabeledValue {

    LOSSCUT((byte) 0x01, "", 1 << 0),

    MARGIN_CALL((byte) 0x03, "", 1 << 2),

    TRIGGER_ORDER((byte) 0x05, "", 1 << 4),

    ;

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    /** get type mask. */
    public int getMask() {
        // Returns the one-bit mask; masks of several kinds can be ORed together into one int.
        return mask;
    }

    /** create a entity instance. */
    CustomerMessageType(byte value, String displayName, int mask) {
        this.mask = mask;
        this.value = value;
        this.displayName = displayName;
    }

    /** mask represents message type. */
    private final int mask;

    private final byte value;

    private final String displayName;

    private static final Map<Byte, CustomerMessageType> INDEX = EnumMaps.indexByValue(CustomerMessageType.class);
}
