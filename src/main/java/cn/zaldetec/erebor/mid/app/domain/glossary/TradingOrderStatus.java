/*
 * Lifecycle states of an order as codes 1 to 6 with English labels. parse maps a stored code back
 * to its constant, and TradingCancelType refers to CANCELLED as the state whose reasons it lists.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

/**
 * O 多言語 発注ステータス
 * 発注ステータス
 *
 *
 */
public enum TradingOrderStatus implements LabeledValue {

    ACTIVATING((byte) 1, "Activating"),
    TRIGGERING((byte) 2, "Triggering"),
    EXECUTED((byte) 3, "Executed"),
    EXPIRED((byte) 4, "Expired"),
    CANCELLED((byte) 5, "Cancelled"),
    CORRECTED((byte) 6, "Corrected");

    private static final Map<Byte, TradingOrderStatus> INDEX = EnumMaps.indexByValue(TradingOrderStatus.class);

    /**
     * Null, or any code outside 1–6, returns null.
     */
    public static TradingOrderStatus parse(Byte value) {
        if (value == null) return null;
        return INDEX.get(value);
    }

    private final byte value;
    private final String displayName;

    TradingOrderStatus(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Typed Object because LabeledValue is implemented without a type argument; the byte comes
     * back boxed as a Byte.
     */
    @Override
    public Object getValue() {
        return value;
    }

}
