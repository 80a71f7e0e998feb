/*
 * Draws the chart's cursor overlays onto a canvas, with one class serving three layers picked by
 * the part value: the price part marks the last close and a zero level, the cross part draws the
 * selection crosshair with price and time labels and hands the selected quote to the chart view,
 * and the label part draws boxed legends per indicator. onInit sets up the paints that onDraw
 * uses, sizing text by screen density, and empties the text-bounds caches that onDraw fills.
 * Colours, sizes and spacing are read from the indicator registry's params map, each lookup
 * falling back to a fixed default when the key is absent.
 */
package app.chart.cursor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.zaldetec.erebor.mid.app.domain.glossary.ChartScale;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartType;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import app.chart.draw.ChartDrawUtils;
import app.chart.element.ChartComponent;
import app.chart.element.Segment;
import app.chart.element.store.LayerStore;
import app.chart.element.store.layer.BaseLayer;
import app.chart.model2.Quote;
import app.chart.series.ChartSettings;
import app.chart.series.ChartWindow;
import app.chart.series.IndicatorRegistry;
import app.chart.series.KLineSeries;
import app.feature.Element;
import app.indicator.painter.base.BasePainter;
import app.indicator.painter.base.BasePainter.LabelStyle;
import app.util.cache.LruCache;
import app.view.zoom.render.ChartView;
import app.view.zoom.render.ChartView.ChartRenderContext;

import java.util.List;
import java.util.Map;

import jp.lightfx.fx.R;

/**
 * Each instance keeps its own paints and bounds caches; the inherited paint and rectCache serve
 * the price labels and every label background bitmap.
 */
public class CursorPainter extends BaseLayer {

    /**
     * The part a painter draws: this class the last-close line and the candle lines, the two
     * subclasses the crosshair and the legend boxes.
     */
    public static final int PRICE = 0, CROSS = 1, LABEL = 2;
    /**
     * Set once in the constructor; onDraw runs only the blocks whose part test matches this value.
     */
    public final int part;

    /**
     * Used for the horizontal crosshair line and then, recoloured, for its price text, so the line
     * has to be drawn before the colour is switched.
     */
    public final Paint xyLinePaint = new Paint();
    /**
     * Used for the vertical crosshair lines and then, recoloured, for the time label text.
     */
    public final Paint crossLinePaint = new Paint();
    /**
     * Dashed by onInit and used for the zero-level lines and their label boxes.
     */
    public final Paint candlePaint = new Paint();
    /**
     * Holds bounds measured with xyLinePaint; keys are only the strings, so onInit clears it
     * whenever the text size may change.
     */
    public final LruCache<String, Rect> textRectCache = new LruCache<>(32);
    /**
     * Holds bounds measured with crossLinePaint for time labels, cleared in onInit for the same
     * reason.
     */
    public final LruCache<String, Rect> timeRectCache = new LruCache<>(32);

    public CursorPainter() {
        // The no-argument form builds the price part.
        this("painter.cursor", 999, PRICE);
    }

    /**
     * The parts keep their order through zIndex: price and candle lines, crosshair, labels.
     */
    public CursorPainter(String name, int zIndex, int part) {
        // Registers the segment anchors this layer is tied to; onDraw looks up A, B, X and AY from
        // the component.
        super(name, zIndex);
        this.part = part;
        anchors.add(Segment.Anchor.A);
        anchors.add(Segment.Anchor.B);
        anchors.add(Segment.Anchor.X);
        anchors.add(Segment.Anchor.AY);
        anchors.add(Segment.Anchor.BY);
    }

    @Override
    public void onDraw(Element elm,
                       Canvas canvas) {
        // Expects the element to be a ChartRenderContext; any other element makes this cast throw.
        ChartRenderContext renderContext = (ChartRenderContext) elm;
        ChartView chartView = renderContext.chartView;
        // With no window there is nothing to place a cursor on, so every part clears the selected
        // price and quote and draws nothing.
        if (!chartView.series.hasWindow()) {
            chartView.series.selectedPrice = -1.0f;
            chartView.setSelectedQuote(null);
            return;
        }
        KLineSeries series = chartView.series;
        ChartWindow window = series.window;
        ChartComponent chartComponent = chartView.component;
        ChartScale chartScale = series.settings.chartScale;
        IndicatorRegistry indicatorData = series.indicatorData;
        Segment mainSegment = ((LayerStore) chartComponent).getElement(Segment.Anchor.A);
        Segment subSegment = ((LayerStore) chartComponent).getElement(Segment.Anchor.B);
        Segment timeSegment = ((LayerStore) chartComponent).getElement(Segment.Anchor.X);
        Segment priceAxisSegment = ((LayerStore) chartComponent).getElement(Segment.Anchor.AY);
        int precision = series.settings.precision;
        List<Quote> ticks = series.ticks;
        final int size = ticks.size();
        // Null when there are no ticks; the price part then skips the last-close line and the
        // cross part falls back to it as the selection.
        Quote lastQuote = size > 0 ? ticks.get(size - 1) : null;
        // The window's value bounds map values to y pixels: min sits at mainBottom and max at
        // mainBottom minus the available height.
        double min = window.getMinValue(true);
        double max = window.getMaxValue(true);
        double range = max - min;
        float mainLeft = mainSegment.getLeft();
        float mainTop = mainSegment.getTop();
        float mainRight = mainSegment.getRight();
        float mainBottom = mainSegment.getBottom();
        float subLeft = subSegment.getLeft();
        float subTop = subSegment.getTop();
        float subRight = subSegment.getRight();
        float subBottom = subSegment.getBottom();
        if (part == PRICE && lastQuote != null) {
            if (ChartDrawUtils.isBetween(lastQuote.getClose(), min, max)) {
                // With min 100, max 200, available height 400 and mainBottom 500, a close of 150
                // gives y = 500 - 50 * 4 = 300.
                double fy = mainBottom - (lastQuote.getClose() - min) * (mainSegment.getAvailableHeight() / (max - min));
                Object lineColor = indicatorData.params.get("CHART_CURSOR_LINE_COLOR");
                // The line colour is set first and replaced by the text colour below, so the line
                // is drawn before the switch.
                paint.setColor((Integer) (lineColor != null ? lineColor : ChartDrawUtils.red));
                canvas.drawLine(mainLeft + 1f, (float) fy, priceAxisSegment.getLeft() - 1f, (float) fy, paint);
                String labelText = ChartDrawUtils.formatFloat(lastQuote.getClose(), precision);
                // The label bitmap is stretched over a rect spanning the price axis width and the
                // text height plus 12 pixels, centred on the line.
                Bitmap labelBitmap = chartView.loadBitmap(R.mipmap.a1);
                Rect labelRect = ChartDrawUtils.measureTextCached(labelText, paint, rectCache);
                Object textColor = indicatorData.params.get("COORDINATE_TEXT_COLOR");
                paint.setColor((Integer) (textColor != null ? textColor : -1));
                float left = priceAxisSegment.getLeft() + 1f;
                float right = priceAxisSegment.getRight() - 1f;
                // The shift halves the integer text height, rounding down for odd heights.
                float textTop = (float) fy - (labelRect.height() >> 1) - 6f;
                float textBottom = (float) fy + (labelRect.height() >> 1) + 6f;
                Rect rect = ChartDrawUtils.createRect(left, textTop, right, textBottom);
                float textX = priceAxisSegment.getCenterX() - (labelRect.width() >> 1);
                float textY = (float) fy + (labelRect.height() >> 1);
                canvas.drawBitmap(labelBitmap, null, rect, paint);
                canvas.drawText(labelText, textX, textY, paint);
            }
        }
        // Marks the zero value when it lies inside the window; with min -50, max 50, height 400
        // and mainBottom 500, zero maps to y = 500 - 50 * 4 = 300.
        if (part == PRICE && ChartDrawUtils.isBetween(0.0f, min, max)) {
            final float fy = (float) (mainBottom - (0.0f - min) * (mainSegment.getAvailableHeight() / (max - min)));
            Object candleColor = indicatorData.params.get("CHART_CANDLE_COLOR_ASC");
            // candlePaint carries the dash effect set in onInit, so this line is dashed.
            candlePaint.setColor((Integer) (candleColor != null ? candleColor : Color.GREEN));
            canvas.drawLine(mainLeft + 1f, fy, priceAxisSegment.getLeft() - 1f, fy, candlePaint);
            Object askText = indicatorData.params.get("CHART_TEXT_ASK");
            // The label is the ask text, "Buy" by default, followed by zero formatted to the
            // series precision.
            String labelText = (String) (askText == null ? "Buy" : askText) + ChartDrawUtils.formatFloat(0.0f, precision);
            Rect labelRect = ChartDrawUtils.measureTextCached(labelText, paint, rectCache);
            // Pads the box 4 pixels wider and 6 taller than the text and centres it vertically on
            // the line, starting just right of the main area's left edge.
            final int labelW = labelRect.width() + 4;
            final int labelH = labelRect.height() + 6;
            float left = mainLeft + 1f;
            float right = left + labelW;
            float top = fy - (labelH >> 1);
            float bottom = fy + (labelH >> 1);
            ChartDrawUtils.drawRectangle(left, top, right, bottom, canvas, candlePaint);
            Object textColor = indicatorData.params.get("COORDINATE_TEXT_COLOR");
            paint.setColor((Integer) (textColor != null ? textColor : Color.WHITE));
            // The baseline sits 6 pixels above the box bottom, inside the padding.
            canvas.drawText(labelText, mainLeft + 3f, bottom - 6f, paint);
        }
        // Uses the same zero y as the block above, with the descending colour and bid text, so its
        // line and box are painted over the ask ones.
        if (part == PRICE && ChartDrawUtils.isBetween(0.0f, min, max)) {
            final float fy = (float) (mainBottom - (0.0f - min) * (mainSegment.getAvailableHeight() / (max - min)));
            Object candleColor = indicatorData.params.get("CHART_CANDLE_COLOR_DESC");
            candlePaint.setColor((Integer) (candleColor != null ? candleColor : Color.RED));
            canvas.drawLine(mainLeft + 1f, fy, priceAxisSegment.getLeft() - 1f, fy, candlePaint);
            Object bidText = indicatorData.params.get("CHART_TEXT_BID");
            String labelText = (String) (bidText == null ? "Sell" : bidText) + ChartDrawUtils.formatFloat(0.0f, precision);
            Rect labelRect = ChartDrawUtils.measureTextCached(labelText, paint, rectCache);
            final int labelW = labelRect.width() + 4;
            final int labelH = labelRect.height() + 6;
            float left = mainLeft + 1f;
            float right = left + labelW;
            float top = fy - (labelH >> 1);
            float bottom = fy + (labelH >> 1);
            ChartDrawUtils.drawRectangle(left, top, right, bottom, canvas, candlePaint);
            Object textColor = indicatorData.params.get("COORDINATE_TEXT_COLOR");
            paint.setColor((Integer) (textColor != null ? textColor : Color.WHITE));
            canvas.drawText(labelText, mainLeft + 3f, bottom - 6f, paint);
        }
        // selectedValue is a y pixel here; the crosshair's horizontal part is drawn only while it
        // falls inside the main segment.
        if (part == CROSS && mainSegment.containsY(series.selectedValue)) {
            // Price per pixel: a range of 100 over 400 pixels gives 0.25.
            final double priceRatio = range / mainSegment.getAvailableHeight();
            // keep the cursor line between the offset top and the bottom of the main area
            float fy = mainSegment.getOffset() + mainTop;
            // Keeps the line between the offset top and mainBottom: values at or above the offset
            // top snap to it, values at or below mainBottom snap to mainBottom, others are used as
            // is.
            if (!(series.selectedValue - fy <= 0)) {
                if (series.selectedValue - mainBottom >= 0) {
                    fy = mainBottom;
                } else {
                    fy = series.selectedValue;
                }
            }
            Object lineColor = indicatorData.params.get("CHART_CURSOR_LINE_COLOR_XY");
            xyLinePaint.setColor((Integer) (lineColor != null ? lineColor : Color.GREEN));
            canvas.drawLine(mainLeft + 1f, fy, priceAxisSegment.getLeft() - 1f, fy, xyLinePaint);
            Bitmap labelBitmap = chartView.loadBitmap(R.mipmap.d);
            // Converts the clamped y back to a price; with min 100, ratio 0.25, mainBottom 500 and
            // y 300 the label reads 100 + 200 * 0.25 = 150.
            String labelText = ChartDrawUtils.formatDoubleCached(min + (mainBottom - fy) * priceRatio, precision);
            Rect labelRect = ChartDrawUtils.measureTextCached(labelText, xyLinePaint, textRectCache);
            Object textColor = indicatorData.params.get("COORDINATE_TEXT_COLOR");
            xyLinePaint.setColor((Integer) (textColor != null ? textColor : -1));
            float left = priceAxisSegment.getLeft() + 1f;
            float right = priceAxisSegment.getRight() - 1f;
            float textTop = fy - (labelRect.height() >> 1) - 6f;
            float textBottom = fy + (labelRect.height() >> 1) + 6f;
            Rect rect = ChartDrawUtils.createRect(left, textTop, right, textBottom);
            float textX = priceAxisSegment.getCenterX() - (labelRect.width() >> 1);
            float textY = fy + (labelRect.height() >> 1);
            // The background bitmap uses the inherited paint while the text uses xyLinePaint, now
            // in the text colour.
            canvas.drawBitmap(labelBitmap, null, rect, paint);
            canvas.drawText(labelText, textX, textY, xyLinePaint);
        }
        // Counts the bars from the right edge to the cursor; the result is used only by the cross
        // part.
        int totalCount = computeBarCount(elm);
        // With no bar under the cursor the selected price is cleared and the last quote becomes
        // the selection.
        if (part == CROSS && totalCount <= 0) {
            series.selectedPrice = -1.0f;
            chartView.setSelectedQuote(lastQuote);
        } else if (part == CROSS) {
            // Subtracts the window's scroll offset to turn the on-screen bar count into a position
            // within the window.
            int index = totalCount - window.scrollOffset();
            ChartType chartType = series.settings.chartType;
            // Places the line at the centre of the chosen bar: with mainRight 1000, bar width 10,
            // centre 5 and a count of 3, x = 1000 - 30 + 5 = 975.
            float cursorX = mainRight - chartScale.getWidth() * totalCount + chartScale.getCenter();
            Object lineColor = indicatorData.params.get("CHART_CURSOR_LINE_COLOR_XY");
            crossLinePaint.setColor((Integer) (lineColor != null ? lineColor : Color.GREEN));
            // The vertical line crosses the sub segment only when it is visible; the main segment
            // line is drawn in every case.
            if (subSegment.isVisible()) {
                canvas.drawLine(cursorX, subTop, cursorX, subBottom - 1f, crossLinePaint);
            }
            canvas.drawLine(cursorX, mainTop + 1f, cursorX, mainSegment.getBottom() - 1f, crossLinePaint);
            // Indexes below 1 select no quote; otherwise the negated index is passed to the
            // window.
            Quote quote = index < 1 ? null : window.tickAt(-index);
            chartView.setSelectedQuote(quote);
            float timeY = timeSegment.getCenterY();
            String labelText = ChartDrawUtils.timeLabel(chartType, quote);
            // The time background is drawn even when no quote is selected; the text is drawn only
            // for a non-null quote.
            Bitmap labelBitmap = chartView.loadBitmap(R.mipmap.c);
            Rect labelRect = ChartDrawUtils.measureTextCached(labelText, crossLinePaint, timeRectCache);
            Object textColor = indicatorData.params.get("COORDINATE_TEXT_COLOR");
            crossLinePaint.setColor((Integer) (textColor != null ? textColor : -1));
            // The box extends 11 pixels left and 12 right of the text, with 4 above and 8 below
            // the text top.
            float textX = cursorX - (labelRect.width() >> 1);
            float textY = timeSegment.getCenterY() - (labelRect.height() >> 1) - 5f;
            float left = textX - 11f;
            float right = textX + labelRect.width() + 12f;
            float textTop = textY - 4f;
            float textBottom = textY + labelRect.height() + 8f;
            Rect rect = ChartDrawUtils.createRect(left, textTop, right, textBottom);
            canvas.drawBitmap(labelBitmap, null, rect, paint);
            if (quote != null) {
                ChartDrawUtils.drawCenteredText(labelText, cursorX, timeY, canvas, crossLinePaint);
            }
        }
        Segment tempSegment;
        // Indicator legend styles are passed in the render context attributes; when the key is
        // absent no legends are drawn.
        Map<IndicatorType, List<LabelStyle>> cursors = (Map<IndicatorType, List<LabelStyle>>) renderContext.attributes.get("$cursors");
        if (part == LABEL && cursors != null) {
            for (IndicatorType key : cursors.keySet()) {
                List<LabelStyle> styles = cursors.get(key);
                ChartComponent component = chartView.component;
                IndicatorRegistry indicatorData2 = chartView.series.indicatorData;
                ChartSettings settings = chartView.series.settings;
                Object spaceValue = indicatorData2.params.get("INDICATOR_CURSOR_X_SPACE");
                // Spacing params are cast to Float, so they have to be stored as Float values.
                float space = (Float) (spaceValue != null ? spaceValue : 16f);
                Object lineSpaceValue = indicatorData2.params.get("INDICATOR_CURSOR_Y_SPACE");
                float lineSpace = (Float) (lineSpaceValue != null ? lineSpaceValue : 8f);
                // The value column is sized from this placeholder rather than from each subtitle,
                // so the box width does not change as the values change.
                String emptyText = ChartDrawUtils.buildPlaceholder(settings.barCount, settings.precision, false);
                float maxWidth = 0;
                float totalHeight = 0;
                for (int i = 0, s = styles.size(); i < s; i++) {
                    LabelStyle style = styles.get(i);
                    Paint stylePaint = style.paint;
                    Map<String, Rect> bounds = style.bounds;
                    Rect titleBounds;
                    if (style.title == null) {
                        titleBounds = BasePainter.emptyRect;
                    } else {
                        titleBounds = ChartDrawUtils.measureTextCached(style.title, stylePaint, bounds);
                    }
                    Rect contentBounds;
                    if (style.subtitle == null) {
                        contentBounds = BasePainter.emptyRect;
                    } else {
                        // Measures the placeholder, not the subtitle text, for the reason above.
                        contentBounds = ChartDrawUtils.measureTextCached(emptyText, stylePaint, bounds);
                    }
                    // The box width is the widest row: a title 40 wide, spacing 16 and a value 60
                    // wide give 116.
                    maxWidth = Math.max(maxWidth, titleBounds.width() + space + contentBounds.width());
                    // Each style's row height is stored on the style and reused by the drawing
                    // loop below.
                    style.offset = Math.max(titleBounds.height(), contentBounds.height()) + lineSpace;
                    totalHeight += style.offset;
                }
                Segment mainSegmentID = ((LayerStore) component).getElement(Segment.Anchor.A);
                Segment subSegmentID = ((LayerStore) component).getElement(Segment.Anchor.B);
                // Area A legends go in the main segment; every other area goes in the sub segment.
                switch (key.getArea()) {
                    case A:
                        tempSegment = mainSegmentID;
                        break;
                    case B:
                        tempSegment = subSegmentID;
                        break;
                    default:
                        tempSegment = subSegmentID;
                        break;
                }
                Object cursorX = indicatorData2.params.get("INDICATOR_CURSOR_X");
                float areaStart = tempSegment.getStart() + (Float) (cursorX != null ? cursorX : 16f);
                Object cursorY = indicatorData2.params.get("INDICATOR_CURSOR_Y");
                float topY = tempSegment.getAnchorY() + (Float) (cursorY != null ? cursorY : 32f);
                // Lifts the box by the first row's height but keeps it at least 2 pixels below the
                // anchor: with anchor 100, offset 32 and a first row of 20, topY = max(102, 112) =
                // 112; styles are expected to hold at least one entry since the first is read
                // here.
                topY = Math.max(tempSegment.getAnchorY() + 2, topY - styles.get(0).offset);
                if (tempSegment == mainSegmentID) {
                    Object background = indicatorData2.params.get("COORDINATE_BACKGROUND_A");
                    // The background colour goes on the shared static defaultPaint, chosen by
                    // which segment holds the legend.
                    BasePainter.defaultPaint.setColor((Integer) (background != null ? background : 0xFF000000));
                }
                if (tempSegment == subSegmentID) {
                    Object background = indicatorData2.params.get("COORDINATE_BACKGROUND_B");
                    BasePainter.defaultPaint.setColor((Integer) (background != null ? background : 0xFF000000));
                }
                Object alpha = indicatorData2.params.get("INDICATOR_CURSOR_ALPHA");
                // Alpha defaults to 157 out of 255, leaving the chart partly visible behind the
                // legend.
                BasePainter.defaultPaint.setAlpha((Integer) (alpha != null ? alpha : 157));
                canvas.drawRect(new Rect(Math.round(areaStart), Math.round(topY),
                                Math.round(areaStart + maxWidth), Math.round(topY + totalHeight)),
                        BasePainter.defaultPaint);
                for (int i = 0, s = styles.size(); i < s; i++) {
                    LabelStyle style = styles.get(i);
                    // Moves to the bottom of the current row first, so each row's text baseline
                    // sits at its row's lower edge.
                    topY += style.offset;
                    if (style.title != null) {
                        canvas.drawText(style.title, areaStart, topY, style.paint);
                    }
                    if (style.subtitle != null) {
                        Paint.Align align = Paint.Align.RIGHT;
                        Paint targetPaint = style.paint;
                        // The style's paint is shared, so its alignment is restored after the
                        // right-aligned value is drawn.
                        Paint.Align prevAlign = targetPaint.getTextAlign();
                        targetPaint.setTextAlign(align);
                        canvas.drawText(style.subtitle, areaStart + maxWidth, topY, targetPaint);
                        targetPaint.setTextAlign(prevAlign);
                    }
                }
            }
        }
    }

    @Override
    public void onInit(Element elm, Canvas canvas) {
        final float density = getDensity(elm);
        final IndicatorRegistry registry = ((ChartRenderContext) elm).chartView.series.indicatorData;
        Object textSizeValue = registry.params.get("COORDINATE_TEXT_SIZE");
        // Text size scales by density: the default 10 at density 2 gives 20 pixels.
        final float textSize = density * (Float) (textSizeValue != null ? textSizeValue : 10f);
        // Each paint is reset together with its bounds cache, because cached rects measured at the
        // old text size would no longer match.
        paint.reset();
        rectCache.clear();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        Object lineWidth = registry.params.get("CHART_CURSOR_LINE_WIDTH");
        paint.setStrokeWidth((Float) (lineWidth != null ? lineWidth : 2f));
        xyLinePaint.reset();
        textRectCache.clear();
        xyLinePaint.setAntiAlias(true);
        xyLinePaint.setTextSize(textSize);
        lineWidth = registry.params.get("CHART_CURSOR_LINE_WIDTH");
        xyLinePaint.setStrokeWidth((Float) (lineWidth != null ? lineWidth : 2f));
        crossLinePaint.reset();
        timeRectCache.clear();
        crossLinePaint.setAntiAlias(true);
        crossLinePaint.setTextSize(textSize);
        lineWidth = registry.params.get("CHART_CURSOR_LINE_WIDTH");
        crossLinePaint.setStrokeWidth((Float) (lineWidth != null ? lineWidth : 2f));
        candlePaint.reset();
        // Dash and gap lengths scale by density: at density 2 the dashes are 6 pixels on and 4
        // off.
        final float[] intervals = new float[]{3 * density, 2 * density};
        candlePaint.setPathEffect(new DashPathEffect(intervals, 0));
        lineWidth = registry.params.get("CHART_CURSOR_LINE_WIDTH");
        candlePaint.setStrokeWidth((Float) (lineWidth != null ? lineWidth : 2f));
    }
}
