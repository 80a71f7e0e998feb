package app.indicator.painter.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.chart.draw.ChartDrawUtils;
import app.chart.drawing.PointBuffer;
import app.chart.element.Segment;
import app.chart.element.store.LayerStore;
import app.chart.indicator.Indicator;
import app.chart.indicator2.BaseIndicator;
import app.chart.series.ChartWindow;
import app.chart.series.KLineSeries;
import app.feature.Element;
import app.util.cache.LruCache;
import app.util.core.MapUtils;
import app.view.zoom.render.ChartView;

import cn.zaldetec.erebor.mid.app.domain.glossary.ChartScale;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorArea;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shared drawing of the SMA, DMI, Ichimoku, KDJ, RSI and BOLL renderers. Types of area A draw
 * like EmaIndicatorRenderer (over the price chart in the window's range, values of 0 or below are
 * gaps), those of area B like MacdRenderer (in the sub chart in the indicator's own range, NaN
 * values are gaps). Subclasses compute the lines and say how each line is read and labelled.
 */
public abstract class LineIndicatorRenderer extends BasePainter {

    public final boolean priceArea;
    public final Paint[] linePaints;
    public final LruCache<String, Rect>[] labelBounds;

    public LineIndicatorRenderer(IndicatorType type, int lines) {
        super(type, 101);
        priceArea = type.getArea() == IndicatorArea.A;
        anchors.add(priceArea ? Segment.Anchor.A : Segment.Anchor.B);
        linePaints = new Paint[lines];
        labelBounds = new LruCache[lines];
        for (int i = 0; i < lines; i++) {
            linePaints[i] = new Paint();
            labelBounds[i] = new LruCache<>(32);
        }
    }

    /**
     * The lines of the count bars ending at tick center.
     */
    public abstract BaseIndicator compute(KLineSeries series, Indicator settings, int center, int count);

    public abstract double value(BaseIndicator indicator, int line, int index);

    public abstract boolean isVisible(Indicator settings, int line);

    /**
     * Line -1 is the header with the indicator name.
     */
    public abstract int colorOf(Indicator settings, int line);

    /**
     * Cursor label title of a line, null for a line without a label; line -1 is the header.
     */
    public abstract String titleOf(Indicator settings, int line);

    /**
     * Window slots that hold values, counted from the left; slots from count() on lie in the
     * empty scroll space right of the newest bar.
     */
    public int width(ChartWindow window) {
        return window.count();
    }

    /**
     * Drawn for each step before the lines; previousX holds the value at index, x that at index + 1.
     */
    public void drawStep(Canvas canvas, BaseIndicator indicator, int index, float x, float previousX, float bottom, double min, double ratio) {
    }

    @Override
    public void onInit(Element element, Canvas canvas) {
        float density = getDensity(element);
        KLineSeries series = ((ChartView.ChartRenderContext) element).chartView.series;
        Indicator settings = series.settings.getIndicator(type);
        Object textSizeValue = series.indicatorData.params.get("INDICATOR_TEXT_SIZE");
        float textSize = density * (Float) (textSizeValue != null ? textSizeValue : 10f);
        Object lineWidthValue = series.indicatorData.params.get("INDICATOR_LINE_WIDTH");
        float lineWidth = (Float) (lineWidthValue != null ? lineWidthValue : 2f);
        setupPaint(paint, rectCache, true, colorOf(settings, -1), lineWidth, textSize);
        for (int line = 0; line < linePaints.length; line++) {
            setupPaint(linePaints[line], labelBounds[line], true, colorOf(settings, line), lineWidth, textSize);
        }
    }

    @Override
    public void onEval(Element element, Canvas canvas) {
        KLineSeries series = ((ChartView.ChartRenderContext) element).chartView.series;
        ChartWindow window = series.window;
        Indicator settings = series.settings.getIndicator(type);
        window.addIndicator(compute(series, settings, series.lastIndex, window.count()));
        // As in EmaIndicatorRenderer, the latest tick outside the window gets its own one-value
        // lines, which the cursor labels read at index 0.
        int lastTick = series.ticks.size() - 1;
        if (lastTick >= 0 && !window.isInRange(lastTick)) {
            window.subIndicators.put(type, compute(series, settings, lastTick, 1));
        }
    }

    @Override
    public void onDraw(Element element, Canvas canvas) {
        ChartView.ChartRenderContext ctx = (ChartView.ChartRenderContext) element;
        KLineSeries series = ctx.chartView.series;
        ChartWindow window = series.window;
        ChartScale scale = series.settings.chartScale;
        Segment area = ((LayerStore) ctx.chartView.component).getElement(priceArea ? Segment.Anchor.A : Segment.Anchor.B);
        Indicator settings = series.settings.getIndicator(type);
        BaseIndicator indicator = window.getMainIndicator(type);
        if (indicator == null) {
            return;
        }
        double min = priceArea ? window.getMinValue(true) : indicator.getMin(true);
        double max = priceArea ? window.getMaxValue(true) : indicator.getMax(true);
        double ratio = area.getAvailableHeight() / (max - min);
        float barWidth = scale.getWidth();
        int count = window.count();
        // x of the newest bar's right neighbour, as in EmaIndicatorRenderer.
        float startX = area.getRight() - barWidth * window.scrollOffset() + scale.getCenter();
        PointBuffer[] buffers = new PointBuffer[linePaints.length];
        double[] previous = new double[linePaints.length];
        for (int line = 0; line < buffers.length; line++) {
            buffers[line] = styleFor("LINE" + line);
            previous[line] = Double.NaN;
        }
        // From the right to the left until a segment would start left of the area.
        for (int index = width(window) - 1; index >= 0; index--) {
            float x = startX - (count - 1 - index) * barWidth;
            float previousX = x - barWidth;
            if (previousX < area.getLeft()) {
                break;
            }
            drawStep(canvas, indicator, index, x, previousX, area.getBottom(), min, ratio);
            for (int line = 0; line < buffers.length; line++) {
                if (!isVisible(settings, line)) {
                    continue;
                }
                double value = value(indicator, line, index);
                if (priceArea) {
                    drawLineSegment(x, previous[line], previousX, value, area.getBottom(), min, ratio, buffers[line]);
                } else {
                    drawLineSegmentIfValid(x, previous[line], previousX, value, area.getBottom(), min, ratio, buffers[line]);
                }
                previous[line] = value;
            }
        }
        for (int line = 0; line < buffers.length; line++) {
            ChartDrawUtils.drawPoints(buffers[line], canvas, linePaints[line], true);
        }

        // cursor labels, read at the same index as in EmaIndicatorRenderer and MacdRenderer
        if (ctx.chartView.viewState.mini || !series.settings.showGrid) {
            return;
        }
        int offset = window.scrollOffset();
        int cursor = computeBarCount(element);
        int index;
        if (cursor <= 0 && !window.isInRange(series.ticks.size() - 1)) {
            indicator = window.getSubIndicator(type);
            index = 0;
        } else {
            index = count + offset - (cursor <= 0 ? offset + 1 : cursor);
        }
        if (indicator == null) {
            return;
        }
        List<LabelStyle> labels = new ArrayList<>(linePaints.length + 1);
        labels.add(new LabelStyle(titleOf(settings, -1), null, paint, rectCache));
        for (int line = 0; line < linePaints.length; line++) {
            String title = titleOf(settings, line);
            if (title == null || !isVisible(settings, line)) {
                continue;
            }
            double value = value(indicator, line, index);
            boolean missing = priceArea ? value <= 0.0 : Double.isNaN(value);
            String text = missing ? "-" : ChartDrawUtils.formatRounded(value, indicator.getCount());
            labels.add(new LabelStyle(title, text, linePaints[line], labelBounds[line]));
        }
        Map cursors = (Map) ctx.attributes.get("$cursors");
        if (cursors == null) {
            cursors = MapUtils.newHashMap(2);
            ctx.attributes.put("$cursors", cursors);
        }
        cursors.put(type, labels);
    }
}
