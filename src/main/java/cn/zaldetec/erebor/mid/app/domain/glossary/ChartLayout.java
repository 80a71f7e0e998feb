/*
 * Enum for two layout modes, CHART with code 0x01 and ORDER with code 0x02. Each mode carries an
 * Android string resource id for its label. flip switches between the two modes, and a static map
 * indexes the modes by their codes.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.EnumMaps;
import app.chart.model2.LabeledValue;

import java.util.Map;

import jp.lightfx.fx.R;

public enum ChartLayout implements LabeledValue {

    CHART((byte) 0x01, "", R.string.li),

    ORDER((byte) 0x02, "", R.string.lj),

    ;

    public ChartLayout flip() {
        // CHART gives ORDER, and any other constant (only ORDER exists) gives CHART, so two flips
        // return to the start.
        return this == CHART ? ORDER : CHART;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    public int getText() {
        // Returns an R.string resource id, not text; it must be resolved through Android
        // resources.
        return text;
    }

    /** create a entity instance. */
    ChartLayout(byte value, String displayName, int text) {
        this.text = text;
        this.value = value;
        this.displayName = displayName;
    }

    /** text resource id. */
    private final int text;

    private final byte value;

    private final String displayName;

    private static final Map<Byte, ChartLayout> INDEX = EnumMaps.indexByValue(ChartLayout.class);
}
