/*
 * Ties each image category to a byte code and to a file suffix without a dot: SYMBOL and CURRENCY
 * use png, and CAMPAIGN uses webp.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.LabeledValue;
import app.chart.model2.EnumMaps;

import java.util.Map;

public enum ImageType implements LabeledValue<Byte> {
    /**
     * Codes 1, 5 and 8 are not contiguous, so parse finds no entry for any other byte.
     */
    SYMBOL((byte)1, "png", ""), CURRENCY((byte)5, "png", ""), CAMPAIGN((byte)8, "webp", "");

    private static final Map<Byte, ImageType> INDEX = EnumMaps.indexByValue(ImageType.class);

    private final byte value;
    private final String suffix;
    private final String displayName;

    ImageType(byte value, String suffix, String displayName) {
        this.value = value;
        this.suffix = suffix;
        this.displayName = displayName;
    }

    public static ImageType parse(Byte value) {
        return value == null ? null : INDEX.get(value);
    }

    @Override
    public String getDisplayName() { return displayName; }

    public String getSuffix() { return suffix; }

    /**
     * Typed as Byte, so callers get the boxed code without casting.
     */
    @Override
    public Byte getValue() { return value; }
}
