/*
 * Execution conditions for an order: Market, Instant, Limit and Stop as codes 1 to 4, typed to
 * Byte through LabeledValue<Byte>. TradingTransactionType.valueOf switches on these constants when
 * it classifies single orders.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

/**
 * O 多言語 執行条件
 *
 *
 *
 */
public enum TradingExecuteType implements LabeledValue<Byte> {

    MARKET((byte) 1, "Market"),
    INSTANT((byte) 2, "Instant"),
    LIMIT((byte) 3, "Limit"),
    STOP((byte) 4, "Stop");

    private static final Map<Byte, TradingExecuteType> INDEX = EnumMaps.indexByValue(TradingExecuteType.class);

    /**
     * A null code, or one outside 1–4, yields null. Passing that null to
     * TradingTransactionType.valueOf for a single order without a TIME trigger throws
     * NullPointerException from its switch.
     */
    public static TradingExecuteType parse(Byte value) {
        if (value == null) return null;
        return INDEX.get(value);
    }

    private final byte value;
    private final String displayName;

    TradingExecuteType(byte value, String displayName) {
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
