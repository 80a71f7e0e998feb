/*
 * Maps byte codes 1 to 3 to three languages whose display names are the two-letter codes en, ja
 * and zh.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.LabeledValue;
import app.chart.model2.EnumMaps;

import java.util.Map;

/** 语言 */
public enum Language implements LabeledValue {
    EN((byte)1, "en"), JA((byte)2, "ja"), ZH((byte)3, "zh");

    private static final Map<Byte, Language> INDEX = EnumMaps.indexByValue(Language.class);

    private final byte value;
    private final String displayName;

    Language(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public static Language parse(Byte value) {
        // Null returns null, and codes outside 1 to 3 find no entry in the index.
        return value == null ? null : INDEX.get(value);
    }

    @Override
    public String getDisplayName() { return displayName; }

    @Override
    public Object getValue() { return value; }
}
