/*
 * Labels five order panels with byte codes grouped by tens: 1 for basic, 11 for leave, and 21 to
 * 23 for the OCO, IFD and IFO combinations.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.LabeledValue;
import app.chart.model2.EnumMaps;

import java.util.Map;

public enum OrderPanelType implements LabeledValue {
    BASIC((byte)1, "Basic Order"), LEAVE((byte)11, "Leave Order"), COMBO_OCO((byte)21, "Oco Order"),
    COMBO_IFD((byte)22, "Ifd Order"), COMBO_IFO((byte)23, "Ifo Order");

    private static final Map<Byte, OrderPanelType> INDEX = EnumMaps.indexByValue(OrderPanelType.class);

    private final byte value;
    private final String displayName;

    OrderPanelType(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() { return displayName; }

    /**
     * Returns the boxed byte as Object, so callers cast to Byte to read the code.
     */
    @Override
    public Object getValue() { return value; }
}
