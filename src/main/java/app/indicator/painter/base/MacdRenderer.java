/*
 * Draws a MACD indicator in the chart's bottom segment, with a line for the difference value, a
 * line for the signal value and a histogram, and publishes cursor labels for them. onInit styles
 * the paints from the indicator settings and registry params. onEval computes the series over the
 * visible window plus warm-up bars, adds the result to the window, and stores a one-value series
 * when the latest tick lies outside the window. onDraw returns early unless the window yields a
 * main MACD indicator, maps its values onto the segment, then writes label styles into the render
 * context's shared attributes under "$cursors".
 */
package app.indicator.painter.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.chart.draw.ChartDrawUtils;
import app.chart.drawing.PointBuffer;
import app.chart.element.ChartComponent;
import app.chart.element.Segment;
import app.chart.element.store.LayerStore;
import app.chart.element.store.layer.BaseLayer;
import app.chart.indicator.impl.MacdSettings;
import app.chart.indicator2.MacdIndicator;
import app.chart.indicator2.SeriesFactory;
import app.chart.series.ChartWindow;
import app.chart.series.IndicatorRegistry;
import app.chart.series.KLineSeries;
import app.feature.Element;
import app.util.cache.LruCache;
import app.util.core.MapUtils;
import app.view.zoom.render.ChartView;

import cn.zaldetec.erebor.mid.app.domain.glossary.ChartScale;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Indicator slot 0 is the difference line, slot 1 the histogram and slot 2 the signal line, both
 * in settings lookups and in the indicator's line getters.
 */
public class MacdRenderer extends BasePainter {

    public final Paint difPaint     = new Paint();
    public final Paint histogramPaint     = new Paint();
    public final Paint signalPaint  = new Paint();

    /**
     * Each cache keeps up to 32 measured label rectangles for its paint and is passed together
     * with that paint to setupPaint and to LabelStyle.
     */
    public final LruCache<String, Rect> difLabelBounds     = new LruCache<>(32);
    public final LruCache<String, Rect> histogramLabelBounds     = new LruCache<>(32);
    public final LruCache<String, Rect> signalLabelBounds  = new LruCache<>(32);


    public MacdRenderer() {
        super(IndicatorType.MACD, 101);
        // Registers the bottom segment anchor, which is the segment onDraw reads to get its
        // drawing bounds.
        anchors.add(Segment.Anchor.B);
    }

    @Override
    public void onInit(Element element, Canvas canvas) {
        float density = getDensity(element);
        KLineSeries series = ((ChartView.ChartRenderContext) element).chartView.series;
        IndicatorRegistry indicatorRegistry = ((ChartView.ChartRenderContext) element).chartView.series.indicatorData;

        MacdSettings settings = (MacdSettings) series.settings.getIndicator(type);
        Object textSizeValue = indicatorRegistry.params.get("INDICATOR_TEXT_SIZE");
        // When present, the param must be a Float, or the cast throws; otherwise text size
        // defaults to 10, scaled by density below.
        float textSize = (Float) (textSizeValue != null ? textSizeValue : 10f);
        Object lineWidthValue = indicatorRegistry.params.get("INDICATOR_LINE_WIDTH");
        float lineWidth = (Float) (lineWidthValue != null ? lineWidthValue : 2f);

        // Paint
        setupPaint(paint, rectCache, true, settings.getColor(), lineWidth, textSize * density);
        // The base paint takes the overall indicator color and is used for the plain name label;
        // the other three paints take the per-slot colors.
        setupPaint(difPaint, difLabelBounds, true, settings.getColorAt(0), lineWidth, textSize * density);
        setupPaint(histogramPaint, histogramLabelBounds, true, settings.getColorAt(1), lineWidth, textSize * density);
        setupPaint(signalPaint, signalLabelBounds, true, settings.getColorAt(2), lineWidth, textSize * density);

    }

    @Override
    public void onEval(Element element, Canvas canvas) {
        ChartView.ChartRenderContext ctx = (ChartView.ChartRenderContext) element;
        KLineSeries series = ctx.chartView.series;
        ChartWindow window = series.window;
        MacdSettings settings = (MacdSettings) series.settings.getIndicator(type);

        int fast = settings.getPeriod(0);
        int slow = settings.getPeriod(1);
        int signal = settings.getPeriod(2);
        int scale = ChartDrawUtils.red;

        // Calculate Warmup Window
        int looked = Math.max(fast, slow);
        int count = window.count();

        MacdIndicator macd = new MacdIndicator(series);
        // Requests enough extra closes to warm up the longer moving average and then the signal
        // average; with periods 12, 26, 9 and 100 visible bars this is 100 + 25 + 8 = 133 closes.
        float[] closes = series.getClosesAtLast(count + looked - 1 + signal - 1 , 0);
        double[][] macdSeries = SeriesFactory.createSeries(closes, 0, closes.length - 1, fast, slow, signal, count);
        macd.setLines(macdSeries);

        window.addIndicator(macd);

        // Cursor
        int size = series.ticks.size();
        int offset = size - 1;
        // When the newest tick index falls outside the visible window, a separate series is built
        // ending at that tick, so onDraw can still label it through getSubIndicator.
        if (offset >= 0 && !window.isInRange(offset )) {
            // Keeps at least one bar, so an empty window still asks for the warm-up range.
            count = Math.max(1, window.count());
            macd = new MacdIndicator(series);
            closes = series.getCloseRange(offset, count + looked - 1 + signal - 1, 0);
            macdSeries = SeriesFactory.createSeries(closes, 0, closes.length - 1, fast, slow, signal, 1);
            macd.setLines(macdSeries);

            window.subIndicators.put(macd.getIndicatorType(), macd);
        }

    }

    @Override
    public void onDraw(Element element, Canvas canvas) {
        ChartView.ChartRenderContext ctx = (ChartView.ChartRenderContext) element;
        KLineSeries series = ctx.chartView.series;
        ChartWindow window = series.window;
        ChartComponent component = ctx.chartView.component;

        ChartScale chartScale = series.settings.chartScale;
        Segment  subCrt = ((LayerStore) component).getElement(Segment.Anchor.B);
        MacdSettings indSet = (MacdSettings) series.settings.getIndicator(type);

        MacdIndicator indicator = (MacdIndicator) window.getMainIndicator(type);
        if ( indicator == null) return;

        float candleWidth = chartScale.getWidth();
        float gap = chartScale.getCenter();

        double min = indicator.getMin(true);
        double max = indicator.getMax(true);

        float left = subCrt.getLeft();
        float right = subCrt.getRight();
        float bottom = subCrt.getBottom();
        float x;

        PointBuffer difPointBuffer = indSet.isVisible(0) ? styleFor("LINE0")  : null;
        PointBuffer signalPointBuffer = indSet.isVisible(2) ? styleFor("LINE2")  : null;
        PointBuffer histogramNegativePointBuffer = indSet.isVisible(1) ? styleFor("LINE10")  : null;
        PointBuffer histogramPositvePointBuffer = indSet.isVisible(1) ? styleFor("LINE11")  : null;

        // Right align bars + Scroll by <scrollOffset>-bars.
        float anchor = subCrt.getRight() - (candleWidth * window.scrollOffset());
        int scale = ChartDrawUtils.red;
        // Values map as bottom - (v - min) * scaleY, so min sits on the bottom edge and max one
        // available height above it; with min -2, max 2 and height 200, scaleY is 50 and a value
        // of 1 lands 150 above bottom.
        double scaleY = subCrt.getAvailableHeight() / (max - min);
        // Previous-bar values start as NaN because the rightmost bar has no earlier neighbour on
        // its right.
        double difY = Double.NaN, signalY = Double.NaN, histogramY;
        double zeroY;     // histogram
        for (int wndIndex = 0, end = window.count(); wndIndex < end; ++wndIndex) {
            // Walks from the rightmost bar leftwards, so window index 0 reads the last data entry.
            int dataIndex = end - wndIndex - 1;
            x = (anchor - wndIndex * candleWidth) + gap;
            float nextX = x - candleWidth;

            // window limit
            if (nextX < left ) break;
            if (indSet.isVisible(1)) {
                double histogram = indicator.getLine1Value(dataIndex);
                if (!Double.isNaN(histogram)) {
                    // Each histogram bar is a vertical segment at nextX from the zero level to the
                    // value; an exact zero matches neither branch and adds nothing.
                    zeroY = bottom - (0.0 - min) * scaleY;
                    histogramY = bottom - (histogram - min) * scaleY;
                    if (histogram < 0.0) {
                        histogramNegativePointBuffer.addPoints(nextX, zeroY, nextX, (float) histogramY);
                    }
                    if (histogram >  0.0) {
                        histogramPositvePointBuffer.addPoints(nextX, zeroY, nextX, (float) histogramY);
                    }
                }
            }


            // segments run from the previous bar's value to the current one
            if (indSet.isVisible(0)) {
                double dif = indicator.getLine0Value(dataIndex);
                // Joins the previous bar's value at x to this bar's value at nextX, then keeps
                // this value for the next step.
                BaseLayer.drawLineSegmentIfValid(x, difY, nextX, dif, bottom, min, scaleY, difPointBuffer);
                difY = dif;
            }
            if (indSet.isVisible(2)) {
                double signal = indicator.getLine2Value(dataIndex);
                BaseLayer.drawLineSegmentIfValid(x, signalY, nextX, signal, bottom, min, scaleY, signalPointBuffer);
                signalY = signal;
            }
        }

        IndicatorRegistry indicatorRegistry = series.indicatorData;
        Object descColor = indicatorRegistry.params.get("CHART_CANDLE_COLOR_DESC");
        // The histogram color from onInit is replaced here: negative bars use the descending
        // candle color, default red, and positive bars the ascending color, default green; both
        // params must be Integers if set.
        histogramPaint.setColor((Integer) (descColor != null ? descColor : Color.RED));
        if (indSet.isVisible(1)) {
            ChartDrawUtils.drawPoints(histogramNegativePointBuffer, canvas, histogramPaint, true);
        }
        Object ascColor = indicatorRegistry.params.get("CHART_CANDLE_COLOR_ASC");
        histogramPaint.setColor((Integer) (ascColor != null ? ascColor : Color.GREEN));
        if (indSet.isVisible(1)) {
            ChartDrawUtils.drawPoints(histogramPositvePointBuffer, canvas, histogramPaint, true);
        }
        if (indSet.isVisible(0)) {
            ChartDrawUtils.drawPoints(difPointBuffer, canvas, difPaint, true);
        }
        if (indSet.isVisible(2)) {
            ChartDrawUtils.drawPoints(signalPointBuffer, canvas, signalPaint, true);
        }


        // draw cursor
        if (ctx.chartView.viewState.mini) return;

        if (!series.settings.showGrid) return;

        int from = window.scrollOffset();
        int index = series.ticks.size() - 1;
        int count = computeBarCount(element);
        if (count > 0 || window.isInRange(index)) {
            // With 100 bars in the window, scroll offset 0 and a bar count of 5, the label index
            // is 95; with no bar count, scroll offset 3 and the latest tick in range, it is 3 +
            // 100 - 4 = 99.
            index = from + window.count() - (count > 0 ? count : from + 1);
        } else {
            // Otherwise the label reads the single value that onEval stored for the off-window
            // tick.
            indicator = (MacdIndicator) window.getSubIndicator(type);
            index = 0;
        }

        if (indicator == null)  return;

        // The indicator's count is passed as the rounding argument for every value label.
        int subScale = indicator.getCount();
        double val;
        String text;

        List<LabelStyle> labelStyles = new ArrayList<>(3);
        // The first entry is the indicator name alone, with no value; the histogram gets no label
        // entry.
        labelStyles.add(new LabelStyle(indSet.getName(), null, paint, rectCache));

        val = indicator.getLine0Value(index);
        text = Double.isNaN(val) ? "-" : ChartDrawUtils.formatRounded(val, subScale);
        labelStyles.add(new LabelStyle(indSet.getName() + " (" + indSet.getPeriod(0)+ ","+ indSet.getPeriod(1) + ")", text, difPaint, difLabelBounds));

        if (indSet.isVisible(2)) {
            val = indicator.getLine2Value(index);
            text = Double.isNaN(val) ? "-" : ChartDrawUtils.formatRounded(val, subScale);
            labelStyles.add(new LabelStyle(indSet.getNameAt(2) + " (" + indSet.getPeriod(2) +")", text, signalPaint, signalLabelBounds));

        }

        Map<Object, Object> panAttrs = ctx.attributes;
        // The "$cursors" map is shared through the context attributes, keyed by indicator type and
        // created on first use; each draw replaces this type's list.
        Map<Object, List<LabelStyle>> tick = (Map<Object, List<LabelStyle>>) panAttrs.get("$cursors");
        if (tick == null) {
            tick = MapUtils.newHashMap(2);
            panAttrs.put("$cursors", tick);
        }
        tick.put(type, labelStyles);
    }

}
