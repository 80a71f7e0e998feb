/*
 * Order expiry choices EOD, EOW, EOM, GTC and GTD as codes 1 to 5, each labelled with its own
 * name. parse decodes a stored code, and isExpireDateRequired tells whether the order also needs
 * an explicit expiry date.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

/**
 * O 多言語 発注有効期限
 *
 *
 *
 */
@SuppressWarnings("unused")
public enum TradingExpireType implements LabeledValue<Byte> {

    EOD((byte) 1, "EOD"),
    EOW((byte) 2, "EOW"),
    EOM((byte) 3, "EOM"),
    GTC((byte) 4, "GTC"),
    GTD((byte) 5, "GTD");

    private static final Map<Byte, TradingExpireType> INDEX = EnumMaps.indexByValue(TradingExpireType.class);

    /**
     * Returns null for a null code and for any code other than 1–5.
     */
    public static TradingExpireType parse(Byte value) {
        if (value == null) return null;
        return INDEX.get(value);
    }

    private final byte value;
    private final String displayName;

    TradingExpireType(byte value, String displayName) {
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

    /**
     * Only GTD returns true; the other four constants return false.
     */
    public boolean isExpireDateRequired() {
        return this == GTD;
    }
}
