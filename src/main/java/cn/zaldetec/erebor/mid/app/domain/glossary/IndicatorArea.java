/*
 * Two labelled byte codes, A=1 and B=2, each using its own constant name as its label.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.LabeledValue;
import app.chart.model2.EnumMaps;

import java.util.Map;

/** 指标区间 */
public enum IndicatorArea implements LabeledValue {
    A((byte)1, "A"), B((byte)2, "B");

    private static final Map<Byte, IndicatorArea> INDEX = EnumMaps.indexByValue(IndicatorArea.class);

    private final byte value;
    private final String displayName;

    IndicatorArea(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() { return displayName; }

    /**
     * Returns the autoboxed byte as Object, so equals against an Integer 1 yields false; compare
     * it with a Byte.
     */
    @Override
    public Object getValue() { return value; }
}
