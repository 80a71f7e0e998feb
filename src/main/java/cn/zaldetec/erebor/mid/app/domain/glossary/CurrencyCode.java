/*
 * Enum of currencies. Each currency has a one-byte code from 0x01 to 0x13, its three-letter code
 * as the display name, a decimal scale and a unit string that is empty for every constant. JPY and
 * VND have scale 0, and the others have scale 2. parse looks a currency up by name, and a static
 * map indexes the currencies by code.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;
import app.util.core.StringUtils;

import java.util.Map;

public enum CurrencyCode implements LabeledValue<Byte> {

    /**
     * The display name matches the constant name, so the name parse accepts is the same text as
     * the display name.
     */
    AUD((byte) 0x01, "AUD", 2, ""),

    CAD((byte) 0x02, "CAD", 2, ""),

    CHF((byte) 0x03, "CHF", 2, ""),

    CNH((byte) 0x04, "CNH", 2, ""),

    EUR((byte) 0x05, "EUR", 2, ""),

    GBP((byte) 0x06, "GBP", 2, ""),

    HKD((byte) 0x07, "HKD", 2, ""),

    JPY((byte) 0x08, "JPY", 0, ""),

    NZD((byte) 0x09, "NZD", 2, ""),

    USD((byte) 0x0A, "USD", 2, ""),

    VND((byte) 0x0B, "VND", 0, ""),

    ZAR((byte) 0x0C, "ZAR", 2, ""),

    TRY((byte) 0x0D, "TRY", 2, ""),

    MXN((byte) 0x0E, "MXN", 2, ""),

    SGD((byte) 0x0F, "SGD", 2, ""),

    PLN((byte) 0x10, "PLN", 2, ""),

    NOK((byte) 0x11, "NOK", 2, ""),

    SEK((byte) 0x12, "SEK", 2, ""),

    RUB((byte) 0x13, "RUB", 2, ""),

    ;

    public int getScale() {
        // Number of decimal places: for example, 0 for JPY and 2 for USD.
        return scale;
    }

    @Override
    public Byte getValue() {
        return value;
    }

    public static CurrencyCode parse(String ccy) {
        // Null or empty input gives null. Other input is uppercased and matched by constant name,
        // so "usd" gives USD, while an unknown name such as "xyz" makes valueOf throw
        // IllegalArgumentException.
        return StringUtils.isEmpty(ccy) ? null : valueOf(ccy.toUpperCase());
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    /** create a entity instance. */
    CurrencyCode(Byte value, String displayName, int scale, String unit) {
        this.unit = unit;
        this.scale = scale;
        this.value = value;
        this.displayName = displayName;
    }

    private final String unit;

    private final int scale;

    private final byte value;

    private final String displayName;

    private static final Map<Byte, CurrencyCode> INDEX = EnumMaps.indexByValue(CurrencyCode.class);
}
