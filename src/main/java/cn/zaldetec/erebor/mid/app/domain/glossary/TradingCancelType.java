/*
 * Reasons an order was cancelled, each a byte code with an English label. Codes 1–5 and 11–14 form
 * two separate runs. parse maps a stored code back to its constant and yields null for null or for
 * a code in the gap, such as 6.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

/**
 * O 多言語 キャンセル原因
 * 
 * @see TradingOrderStatus#CANCELLED
 */
public enum TradingCancelType implements LabeledValue {

    /**
     * REGULAR, LOSSCUT, URGENCY and OFFSETTING also appear in TradingPlaceType with different
     * codes (OFFSETTING is 5 here and 4 there), so a raw code from one enum names a different
     * constant in the other.
     */
    REGULAR((byte) 1, "Regular"),
    SIBLING((byte) 2, "Sibling"),
    LOSSCUT((byte) 3, "Losscut"),
    URGENCY((byte) 4, "Urgency"),
    OFFSETTING((byte) 5, "Offseting"),
    REJECTED((byte) 11, "Rejected"),
    RESTRICTED((byte) 12, "Restricted"),
    INSUFFICIENT_MARGIN((byte) 13, "Insufficient Margin"),
    INSUFFICIENT_LIQUIDITY((byte) 14, "Insufficient Liquidity");

    private static final Map<Byte, TradingCancelType> INDEX = EnumMaps.indexByValue(TradingCancelType.class);

    public static TradingCancelType parse(Byte value) {
        if (value == null) return null;
        return INDEX.get(value);
    }

    private final byte value;
    private final String displayName;

    TradingCancelType(byte value, String displayName) {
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


}
