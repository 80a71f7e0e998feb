/*
 * Holds per-series drawing state: a free-form params map read by key, a fixed list of cursor and
 * drawing layers, and one renderer per supported indicator type. The constructor fills both
 * collections, so each new registry starts with the same five layers and eight renderers.
 * KLineSeries keeps one as indicatorData, and ChartWindow.computePadding reads AREA_SCALE from
 * params.
 */
package app.chart.series;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import app.chart.cursor.CandleCursorPainter;
import app.chart.cursor.CrossCursorPainter;
import app.chart.cursor.CursorPainter;
import app.chart.cursor.LabelCursorPainter;
import app.chart.element.ChartLayer;
import app.indicator.painter.base.BollIndicatorRenderer;
import app.indicator.painter.base.DmiIndicatorRenderer;
import app.indicator.painter.base.EmaIndicatorRenderer;
import app.indicator.painter.base.IchimokuIndicatorRenderer;
import app.indicator.painter.base.KdjIndicatorRenderer;
import app.indicator.painter.base.MacdRenderer;
import app.indicator.painter.base.RsiIndicatorRenderer;
import app.indicator.painter.base.SmaIndicatorRenderer;
import app.indicator.painter.drawing.DrawingPainter;
import app.util.text.Strings;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndicatorRegistry {
    /**
     * Values are untyped and readers cast them; AREA_SCALE must be stored as a Float because
     * computePadding casts it so.
     */
    public final Map<String, Object> params = new HashMap(32);
    public final Map<IndicatorType, ChartLayer> indicatorsByType = new EnumMap(IndicatorType.class);
    /**
     * Keeps the order of the adds in the constructor: the cross, candle, label and plain cursor
     * painters, then the drawing painter.
     */
    public final List<ChartLayer> indicatorList = new ArrayList<>(16);

    public IndicatorRegistry() {
        indicatorList.add(new CrossCursorPainter());
        indicatorList.add(new CandleCursorPainter());
        indicatorList.add(new LabelCursorPainter());
        indicatorList.add(new CursorPainter());
        indicatorList.add(new DrawingPainter());

        // Only these eight types get a renderer; get returns null for any other IndicatorType.
        indicatorsByType.put(IndicatorType.SMA, new SmaIndicatorRenderer());
        indicatorsByType.put(IndicatorType.EMA, new EmaIndicatorRenderer());
        indicatorsByType.put(IndicatorType.DMI, new DmiIndicatorRenderer());
        indicatorsByType.put(IndicatorType.IKH, new IchimokuIndicatorRenderer());
        indicatorsByType.put(IndicatorType.KDJ, new KdjIndicatorRenderer());
        indicatorsByType.put(IndicatorType.RSI, new RsiIndicatorRenderer());
        indicatorsByType.put(IndicatorType.BOLL, new BollIndicatorRenderer());
        indicatorsByType.put(IndicatorType.MACD, new MacdRenderer());
    }

    @Override
    public String toString() {
        return Strings.wrap(getClass().getSimpleName(), "[", "]");
    }
}
