/*
 * Enum of mail notification kinds. Each kind has a one-byte code, an empty display name and an int
 * mask. In every constant the mask's bit index is the code minus one. CustomerMailTypes combines
 * these masks into one bitmap to switch the kinds on and off.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

public enum  CustomerMailType implements LabeledValue {

    LOSSCUT((byte) 0x01, "", 1 << 0),

    OVERDRAFT((byte) 0x02, "", 1 << 1),

    MARGIN_CALL((byte) 0x03, "", 1 << 2),

    /**
     * Codes 0x04 and 0x05 are not used, so bits 3 and 4 stay unassigned; this kind uses code 6 and
     * bit 5 (value 32).
     */
    EXPIRE_ORDER((byte) 0x06, "", 1 << 5),

    EXECUTE_ORDER((byte) 0x07, "", 1 << 6),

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
        // Returns the single-bit mask that CustomerMailTypes ORs into or clears from its bitmap.
        return mask;
    }

    /** create a entity instance. */
    CustomerMailType(byte value, String displayName, int mask) {
        this.mask = mask;
        this.value = value;
        this.displayName = displayName;
    }

    /** mask represents mail type. */
    private final int mask;

    private final byte value;

    private final String displayName;

    private static final Map<Byte, CustomerMailType> INDEX = EnumMaps.indexByValue(CustomerMailType.class);
}
