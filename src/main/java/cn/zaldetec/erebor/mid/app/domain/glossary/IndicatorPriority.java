/*
 * Defines three priority levels, each with a byte code (1, 5, 9) and a distinct int mask that
 * IndicatorConfig uses as the bit for that level.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.LabeledValue;
import app.chart.model2.EnumMaps;

import java.util.Map;

public enum IndicatorPriority implements LabeledValue<Byte> {
    /**
     * Masks are hexadecimal: 0x0010 is 16 and 0x0100 is 256. Each level therefore owns a separate
     * bit, and the masks can be ORed together without clashing.
     */
    LOW((byte)1, "", 0x0001), MEDIUM((byte)5, "", 0x0010), HIGH((byte)9, "", 0x0100);

    private static final Map<Byte, IndicatorPriority> INDEX = EnumMaps.indexByValue(IndicatorPriority.class);

    private final int mask;
    private final byte value;
    private final String displayName;

    IndicatorPriority(byte value, String displayName, int mask) {
        this.mask = mask;
        this.value = value;
        this.displayName = displayName;
    }

    public static IndicatorPriority parse(Byte value) {
        return value == null ? null : INDEX.get(value);
    }

    @Override
    public String getDisplayName() { return displayName; }

    public int getMask() { return mask; }

    @Override
    public Byte getValue() { return value; }
}
