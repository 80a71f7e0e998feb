/*
 * Three news priorities with byte codes 1, 5 and 9, which parse resolves back through a static
 * index keyed by Byte.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.LabeledValue;
import app.chart.model2.EnumMaps;

import java.util.Map;

public enum NewsPriority implements LabeledValue {
    LOW((byte)1, ""), MEDIUM((byte)5, ""), HIGH((byte)9, "");

    private static final Map<Byte, NewsPriority> INDEX = EnumMaps.indexByValue(NewsPriority.class);

    private final byte value;
    private final String displayName;

    NewsPriority(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public static NewsPriority parse(Byte value) {
        // Null yields null without a lookup, and gaps such as 2 or 6 find no entry.
        return value == null ? null : INDEX.get(value);
    }

    @Override
    public String getDisplayName() { return displayName; }

    @Override
    public Object getValue() { return value; }
}
