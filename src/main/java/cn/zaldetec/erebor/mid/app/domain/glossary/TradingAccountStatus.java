/*
 * Account state as a byte code, ACTIVATED = 1 and SUSPENDED = 2, with empty labels. parse maps a
 * stored code back to its constant and returns null for null or for an unknown code.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

/**
 * O 多言語 口座ステータス
 * 口座ステータス
 *
 *
 */
public enum TradingAccountStatus implements LabeledValue {

    ACTIVATED((byte) 1, ""),
    SUSPENDED((byte) 2, "");

    private static final Map<Byte, TradingAccountStatus> INDEX = EnumMaps.indexByValue(TradingAccountStatus.class);

    public static TradingAccountStatus parse(Byte value) {
        if (value == null) return null;
        return INDEX.get(value);
    }

    private final byte value;
    private final String displayName;

    TradingAccountStatus(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * Returned as Object because LabeledValue is used without a type argument here; the value is a
     * boxed Byte, so callers cast it to Byte.
     */
    @Override
    public Object getValue() {
        return this.value;
    }
}
