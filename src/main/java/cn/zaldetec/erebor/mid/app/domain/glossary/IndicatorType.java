package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

/**
 * Chart indicator. The declaration order is the one the indicator list switches on; area A draws
 * over the price chart, area B below it.
 */
public enum IndicatorType implements LabeledValue<Byte> {

    /**
     * Codes run 1 to 8 and the labels repeat the constant names.
     */
    SMA((byte) 1, "SMA", IndicatorArea.A),
    EMA((byte) 2, "EMA", IndicatorArea.A),
    DMI((byte) 3, "DMI", IndicatorArea.B),
    IKH((byte) 4, "IKH", IndicatorArea.A),
    KDJ((byte) 5, "KDJ", IndicatorArea.B),
    RSI((byte) 6, "RSI", IndicatorArea.B),
    BOLL((byte) 7, "BOLL", IndicatorArea.A),
    MACD((byte) 8, "MACD", IndicatorArea.B);

    private static final Map<Byte, IndicatorType> INDEX = EnumMaps.indexByValue(IndicatorType.class);

    /**
     * Null gives null; codes outside 1 to 8 find no constant.
     */
    public static IndicatorType parse(Byte value) {
        if (value == null) return null;
        return INDEX.get(value);
    }

    private final byte value;
    private final String displayName;
    private final IndicatorArea area;

    IndicatorType(byte value, String displayName, IndicatorArea area) {
        this.value = value;
        this.displayName = displayName;
        this.area = area;
    }

    public IndicatorArea getArea() {
        return area;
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
