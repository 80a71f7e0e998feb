/*
 * Pairs buy and sell with byte codes 1 and -1, so the code itself carries the sign. flip swaps the
 * two sides, and sign applies the direction to an amount.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.LabeledValue;
import app.chart.model2.EnumMaps;

import java.math.BigDecimal;
import java.util.Map;

/**
 * the basic directive of a speculation
 */
public enum Side implements LabeledValue<Byte> {
    BUY((byte)1, "Buy", BigDecimal.ONE), SELL((byte)-1, "Sell", BigDecimal.ONE.negate());

    private static final Map<Byte, Side> INDEX = EnumMaps.indexByValue(Side.class);

    private final byte value;
    private final String displayName;
    private final BigDecimal decimal;

    Side(byte value, String displayName, BigDecimal decimal) {
        this.value = value;
        this.displayName = displayName;
        this.decimal = decimal;
    }

    public static Side parse(Byte value) {
        // parse((byte) -1) resolves to SELL, and null returns null.
        return value == null ? null : INDEX.get(value);
    }

    public Side flip() { return this == BUY ? SELL : BUY; }

    @Override
    public String getDisplayName() { return displayName; }

    @Override
    public Byte getValue() { return value; }

    public BigDecimal sign(BigDecimal v) {
        // BUY returns the same object and SELL a negated copy, so SELL.sign(100) gives -100. A
        // null v throws only for SELL.
        return this == BUY ? v : v.negate();
    }
}
