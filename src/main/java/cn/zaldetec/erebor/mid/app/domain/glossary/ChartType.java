package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

/**
 * Chart bar period.
 */
public enum ChartType implements LabeledValue<Byte> {

    /**
     * Codes run 1 to 11 and the labels repeat the constant names. interval is the bar length in
     * milliseconds for the intraday periods and 0 from D1 up, whose bars are dated rather than timed.
     */
    M1((byte) 1, "M1", 60_000L),
    M5((byte) 2, "M5", 300_000L),
    M10((byte) 3, "M10", 600_000L),
    M15((byte) 4, "M15", 900_000L),
    M30((byte) 5, "M30", 1_800_000L),
    H1((byte) 6, "H1", 3_600_000L),
    H2((byte) 7, "H2", 7_200_000L),
    H4((byte) 8, "H4", 14_400_000L),
    D1((byte) 9, "D1", 0L),
    W1((byte) 10, "W1", 0L),
    MN1((byte) 11, "MN1", 0L);

    private static final Map<Byte, ChartType> INDEX = EnumMaps.indexByValue(ChartType.class);

    /**
     * Null gives null; codes outside 1 to 11 find no constant.
     */
    public static ChartType parse(Byte value) {
        if (value == null) return null;
        return INDEX.get(value);
    }

    public final long interval;

    private final byte value;
    private final String displayName;

    ChartType(byte value, String displayName, long interval) {
        this.value = value;
        this.displayName = displayName;
        this.interval = interval;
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
