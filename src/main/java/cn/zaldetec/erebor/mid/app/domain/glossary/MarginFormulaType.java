package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

/**
 * How a symbol's margin is worked out; the margin calculator switches on the declaration order.
 */
public enum MarginFormulaType implements LabeledValue<Byte> {

    /**
     * Codes run 1 to 4 and the labels repeat the constant names. FORMULA_1: step price × maker fee
     * / balance, per order. FORMULA_2: step price × maker fee, per unit. FORMULA_3: step price ×
     * maker fee × tick price / max quantity, per unit. FORMULA_4: step price × maker fee / balance,
     * per unit.
     */
    FORMULA_1((byte) 1, "FORMULA_1"),
    FORMULA_2((byte) 2, "FORMULA_2"),
    FORMULA_3((byte) 3, "FORMULA_3"),
    FORMULA_4((byte) 4, "FORMULA_4");

    private static final Map<Byte, MarginFormulaType> INDEX = EnumMaps.indexByValue(MarginFormulaType.class);

    /**
     * Null gives null; codes outside 1 to 4 find no constant.
     */
    public static MarginFormulaType parse(Byte value) {
        if (value == null) return null;
        return INDEX.get(value);
    }

    private final byte value;
    private final String displayName;

    MarginFormulaType(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public Byte getValue() {
        return this.value;
    }
}
