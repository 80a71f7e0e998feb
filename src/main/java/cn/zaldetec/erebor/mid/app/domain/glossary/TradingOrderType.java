/*
 * Order structures: SINGLE plus numbered legs of the OCO, IFD and IFO groups, coded 1, 11–12,
 * 21–22 and 31–33 so that the tens digit marks the group. The IFD, OCO and IFO arrays gather the
 * legs of each group, and parse maps a stored code back to its constant.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

/**
 * O 多言語 種類
 *
 *
 *
 */
public enum TradingOrderType implements LabeledValue {

    SINGLE((byte) 1, ""),
    OCO1((byte) 11, ""),
    OCO2((byte) 12, ""),
    IFD1((byte) 21, ""),
    IFD2((byte) 22, ""),
    IFO1((byte) 31, ""),
    IFO2((byte) 32, ""),
    IFO3((byte) 33, "");

    /**
     * These arrays must come after the constant list, because enum constants have to be declared
     * first and the arrays refer to them. Element order follows the leg number.
     */
    public static final TradingOrderType[] IFD = {IFD1, IFD2};
    public static final TradingOrderType[] OCO = {OCO1, OCO2};
    public static final TradingOrderType[] IFO = {IFO1, IFO2, IFO3};

    private static final Map<Byte, TradingOrderType> INDEX = EnumMaps.indexByValue(TradingOrderType.class);

    /**
     * Null, or a code with no constant such as 13, returns null.
     */
    public static TradingOrderType parse(Byte value) {
        if (value == null) return null;
        return INDEX.get(value);
    }

    private final byte value;
    private final String displayName;

    TradingOrderType(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Object getValue() {
        return value;
    }

}
