/*
 * Enumerates the periods a strength query can ask for, each pairing a stored byte code with the
 * short label shown for it.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

/**
 * 通貨強弱 取得期間
 *
 *
 *
 */
@SuppressWarnings("unused")
public enum StrengthQueryPeriod implements LabeledValue<Byte> {

    TDY((byte) 1, "T+0"),
    YTD((byte) 2, "T-1"),
    W01((byte) 11, "W01"),
    M01((byte) 21, "M01"),
    Y01((byte) 31, "Y01"),
    Y10((byte) 32, "Y10");

    /**
     * Lookup from byte code to constant, keyed by the same Byte type that getValue returns; this
     * enum has no parse method that reads it.
     */
    private static final Map<Byte, StrengthQueryPeriod> INDEX = EnumMaps.indexByValue(StrengthQueryPeriod.class);

    private final byte value;
    private final String displayName;

    StrengthQueryPeriod(byte value, String displayName) {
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
