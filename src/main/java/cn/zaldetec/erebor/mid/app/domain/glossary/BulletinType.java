/*
 * Enum of bulletin kinds. Each constant pairs a one-byte code (11, 21, 31, 41, 51, 81) with a
 * dotted key string as its display name. The interface is implemented raw, so getValue returns
 * Object. A static map keyed by Byte indexes the constants by their codes.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

public enum BulletinType implements LabeledValue {

    NEWS((byte)11, "view.company.bulletin.news")

    , INDICATOR((byte) 21, "view.company.bulletin.indicator")

    , STRENGTH((byte)31, "view.company.bulletin.strength")

    , HEATMAP((byte)41, "view.company.bulletin.heatmap")

    , SENTIMENT((byte)51, "view.company.bulletin.sentiment")

    , SIGNAL((byte)81, "view.company.bulletin.signal")

    ;

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public Object getValue() {
        // Returns the byte boxed as a Byte; because the interface is raw, callers must cast it.
        return value;
    }

    /** create a entity instance. */
    BulletinType(byte value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    private final String displayName;

    private final byte value;

    /**
     * Keyed by Byte, which matches the boxed type getValue returns.
     */
    private static final Map<Byte, BulletinType> INDEX = EnumMaps.indexByValue(BulletinType.class);
}
