/*
 * Enum for the two quote sides: ASK has code 1 and BID has code -1, and both have empty display
 * names. A static map looks constants up by their code.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

public enum  BidAsk implements LabeledValue<Byte> {

    ASK((byte)1, ""),

    BID((byte)-1, ""),

    ;

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public Byte getValue() {
        return this.value;
    }

    /** create a entity instance. */
    BidAsk(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    private final String displayName;

    private final byte value;

    /**
     * Java initializes this after both constants exist, so the map built from their values sees
     * ASK and BID.
     */
    private static final Map<Byte, BidAsk> INDEX = EnumMaps.indexByValue(BidAsk.class);
}
