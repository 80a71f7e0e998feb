/*
 * Kinds of order placement coded 1 to 4 with empty labels. parse decodes a stored code and returns
 * null for null or for an unknown code.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

/**
 * O 多言語 取消対象
 *
 *
 *
 */
@SuppressWarnings("unused")
public enum TradingPlaceType implements LabeledValue<Byte> {

    /**
     * These codes differ from those of the same-named TradingCancelType constants (LOSSCUT is 2
     * here and 3 there), so a code from one enum names a different constant in the other.
     */
    REGULAR((byte) 1, ""),
    LOSSCUT((byte) 2, ""),
    URGENCY((byte) 3, ""),
    OFFSETTING((byte) 4, "");

    private static final Map<Byte, TradingPlaceType> INDEX = EnumMaps.indexByValue(TradingPlaceType.class);

    public static TradingPlaceType parse(Byte value) {
        if (value == null) return null;
        return INDEX.get(value);
    }

    private final byte value;
    private final String displayName;

    TradingPlaceType(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Byte getValue() {
        return value;
    }
}
