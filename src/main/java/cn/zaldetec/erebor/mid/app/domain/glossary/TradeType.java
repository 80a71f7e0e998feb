/*
 * Two trade kinds, OPEN as code 1 and CLOSE as code 2, labelled "Open" and "Close", with parse to
 * read a stored code back.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

/**
 * 売買区分
 *
 *
 * 売買区分
 *
 *
 *
 */
public enum TradeType implements LabeledValue<Byte> {

    OPEN((byte) 1, "Open"),
    CLOSE((byte) 2, "Close");

    private static final Map<Byte, TradeType> INDEX = EnumMaps.indexByValue(TradeType.class);

    /**
     * Null maps to null, and so does any code other than 1 or 2, so a null result covers both
     * missing and unrecognized input.
     */
    public static TradeType parse(Byte value) {
        if (value == null) return null;
        return INDEX.get(value);
    }

    private final byte value;
    private final String displayName;

    TradeType(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Because the enum binds LabeledValue to Byte, callers get a Byte here without a cast.
     */
    @Override
    public Byte getValue() {
        return value;
    }
}
