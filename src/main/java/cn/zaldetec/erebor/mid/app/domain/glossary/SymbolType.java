/*
 * Two symbol kinds, FX with code 1 and CFD with code 2, both with empty labels. parse converts a
 * stored Byte back and returns null for null or for any other code.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

/**
 * O 多言語 通貨ペア種別
 *
 *
 *
 */
public enum SymbolType implements LabeledValue {

    FX((byte) 1, ""),
    CFD((byte) 2, "");

    private static final Map<Byte, SymbolType> INDEX = EnumMaps.indexByValue(SymbolType.class);

    public static SymbolType parse(Byte value) {
        if (value == null) return null;
        return INDEX.get(value);
    }

    private final byte value;
    private final String displayName;

    SymbolType(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * Returns the byte boxed as a Byte, typed Object because LabeledValue is implemented without a
     * type argument.
     */
    @Override
    public Object getValue() {
        return this.value;
    }
}
