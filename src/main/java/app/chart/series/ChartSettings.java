/*
 * Holds one chart's display settings and its active indicators, keyed by indicator type. Each
 * indicator type belongs to an area, and setIndicator swaps indicators by area. ChartWindow reads
 * precision to set its minimum value padding.
 */
package app.chart.series;

import cn.zaldetec.erebor.mid.app.domain.glossary.ChartPattern;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartScale;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartType;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorArea;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import app.chart.indicator.Indicator;
import app.line.style.LineStyle;
import app.util.text.Strings;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

public class ChartSettings {
    /**
     * EnumMap iterates keys in the enum's declaration order, so findTypeByArea returns the first
     * matching type in that order, or null when none match.
     */
    public final EnumMap<IndicatorType, Indicator> indicators = new EnumMap(IndicatorType.class);
    public int barCount = 7;
    public ChartType chartType = ChartType.M1;
    public ChartScale chartScale = ChartScale.S5;
    public ChartPattern chartPattern = ChartPattern.CANDLE;
    public boolean showGrid = true;
    /**
     * Number of decimal places; ChartWindow.computePadding turns it into a minimum padding of
     * 10^-precision, so 3 gives 0.001.
     */
    public int precision = 3;
    public short lineWidth;
    public LineStyle layout = new LineStyle();

    @Override
    public String toString() {
        return Strings.wrap(getClass().getSimpleName(), "[", "]");
    }

    /**
     * Unchecked cast: the caller chooses T, so a wrong type fails only where the result is used;
     * returns null when no indicator of that type is set.
     */
    public <T extends Indicator> T getIndicator(IndicatorType type) {
        return (T) indicators.get(type);
    }

    public IndicatorType findTypeByArea(IndicatorArea area) {
        for (IndicatorType type : indicators.keySet()) {
            if (type.getArea() == area) {
                return type;
            }
        }
        return null;
    }

    /**
     * Removes every indicator whose type lies in the given area, through the iterator so the map
     * is not modified mid-loop. It then stores the new one under its own type, so passing null
     * just clears the area.
     */
    public void setIndicator(IndicatorArea area, Indicator indicator) {
        Iterator<Map.Entry<IndicatorType, Indicator>> iterator = indicators.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<IndicatorType, Indicator> entry = iterator.next();
            if (entry.getKey().getArea() == area) {
                iterator.remove();
            }
        }
        if (indicator != null) {
            indicators.put(indicator.getType(), indicator);
        }
    }
}
