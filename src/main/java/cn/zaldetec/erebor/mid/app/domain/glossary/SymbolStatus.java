/*
 * Symbol status as a byte code (1, 2 or 9) with an empty label; parse decodes a stored code and
 * isActive tests for the visible state.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

/**
 * O 多言語 通貨ペア状態
 *
 *
 *
 */
public enum SymbolStatus implements LabeledValue {

    ACTIVE((byte) 1, ""),
    HIDDEN((byte) 2, ""),
    DISABLED((byte) 9, "");

    private static final Map<Byte, SymbolStatus> INDEX = EnumMaps.indexByValue(SymbolStatus.class);

    public static SymbolStatus parse(Byte value) {
        if (value == null) return null;
        return INDEX.get(value);
    }

    private final byte value;
    private final String displayName;

    SymbolStatus(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * Declared as Object because the enum implements LabeledValue without a type argument; the
     * byte field is boxed to a Byte on return.
     */
    @Override
    public Object getValue() {
        return this.value;
    }

    /**
     * True only for ACTIVE, so HIDDEN and DISABLED both count as not active.
     */
    public boolean isActive() {
        return this == ACTIVE;
    }
}
