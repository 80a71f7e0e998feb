/*
 * Maps the byte codes 1, 2 and 3 to the alias kinds BASIC, SMALL and LARGE. Every display name is
 * the empty string, so getDisplayName yields nothing readable for these constants.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

/**
 * O 多言語 通貨ペア別名
 *
 *
 *
 */
public enum SymbolAlias implements LabeledValue<Byte> {

    BASIC((byte) 1, ""),
    SMALL((byte) 2, ""),
    LARGE((byte) 3, "");

    private static final Map<Byte, SymbolAlias> INDEX = EnumMaps.indexByValue(SymbolAlias.class);

    /**
     * Turns a stored code back into its constant. A null input gives null, and a code with no
     * constant, such as 4, also gives null from the map lookup instead of an exception.
     */
    public static final SymbolAlias parse(Byte value) {
        if (value == null) return null;
        return INDEX.get(value);
    }

    private final byte value;
    private final String displayName;

    SymbolAlias(byte value, String displayName) {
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
}
