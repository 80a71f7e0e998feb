/*
 * Position state as a byte code: OPENED 1, CLOSED 2 and CORRECTED 9, all with empty labels. parse
 * decodes a stored code, and isActive reports whether the position is still open.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

/**
 * O 多言語 ポジションステータス
 * ポジションステータス
 *
 *
 */
public enum TradingContractStatus implements LabeledValue {

    OPENED((byte) 1, ""),
    CLOSED((byte) 2, ""),
    CORRECTED((byte) 9, "");

    private static final Map<Byte, TradingContractStatus> INDEX = EnumMaps.indexByValue(TradingContractStatus.class);

    /**
     * Null, or any code outside 1, 2 and 9 such as 3, returns null.
     */
    public static TradingContractStatus parse(Byte value) {
        if (value == null) return null;
        return INDEX.get(value);
    }

    private final byte value;
    private final String displayName;

    TradingContractStatus(byte value, String displayName) {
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

    /**
     * Only OPENED is active; CORRECTED counts as inactive, the same as CLOSED.
     */
    public boolean isActive() {
        return this == OPENED;
    }
}
