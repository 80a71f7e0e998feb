/*
 * Settlement state with two byte codes, ACTIVE = 1 and SETTLED = 2, and empty labels.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

/**
 * O 多言語 決済状況
 *
 *
 */
public enum TradingSettlementStatus implements LabeledValue {

    ACTIVE((byte) 1, ""),
    SETTLED((byte) 2, "");

    private static final Map<Byte, TradingSettlementStatus> INDEX = EnumMaps.indexByValue(TradingSettlementStatus.class);

    /**
     * Reverses getValue: 2 gives SETTLED, while null or any code other than 1 or 2 gives null.
     */
    public static TradingSettlementStatus parse(Byte value) {
        if (value == null) return null;
        return INDEX.get(value);
    }

    private final byte value;
    private final String displayName;

    TradingSettlementStatus(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * Returned as Object under the untyped LabeledValue; the value is a boxed Byte.
     */
    @Override
    public Object getValue() {
        return this.value;
    }
}
