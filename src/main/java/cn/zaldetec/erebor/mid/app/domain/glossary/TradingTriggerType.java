/*
 * Order trigger kinds, TIME = 1 and PRICE = 2, with empty labels. TradingTransactionType.valueOf
 * checks for TIME when it classifies a single order.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

/**
 * O 多言語 発注区分
 *
 *
 */
@SuppressWarnings("unused")
public enum TradingTriggerType implements LabeledValue {

    TIME((byte) 1, ""),
    PRICE((byte) 2, "");

    private static final Map<Byte, TradingTriggerType> INDEX = EnumMaps.indexByValue(TradingTriggerType.class);

    /**
     * Null or any code other than 1 or 2 returns null, the same result for missing and for
     * unrecognized input.
     */
    public static TradingTriggerType parse(Byte value) {
        if (value == null) return null;
        return INDEX.get(value);
    }

    private final byte value;
    private final String displayName;

    TradingTriggerType(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public Object getValue() {
        return this.value;
    }
}
