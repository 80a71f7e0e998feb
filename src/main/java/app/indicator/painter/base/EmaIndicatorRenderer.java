/*
 * Draws up to three EMA lines on the main chart area and publishes their cursor labels. onInit
 * styles the name paint and the three line paints from stored text size and line width parameters,
 * scaled by screen density. onEval computes the visible lines from closing prices and stores them
 * in the chart window. When the latest tick lies outside the window, it also stores a one-value
 * set for that tick. onDraw needs onEval to have run first: with no stored data it draws nothing.
 * It maps each value to a y coordinate, strokes segments from right to left, then puts the label
 * list into the element's shared "$cursors" map.
 */
package app.indicator.painter.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.zaldetec.erebor.mid.app.domain.glossary.ChartScale;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import app.chart.series.ChartWindow;
import app.chart.series.KLineSeries;
import app.chart.series.IndicatorRegistry;
import app.chart.drawing.PointBuffer;
import app.feature.Element;
import app.chart.indicator2.EmaIndicator;
import app.chart.indicator2.SeriesFactory;
import app.chart.draw.ChartDrawUtils;
import app.chart.element.Segment;
import app.chart.element.ChartComponent;
import app.chart.element.store.LayerStore;
import app.util.core.MapUtils;
import app.util.cache.LruCache;
import app.view.zoom.render.ChartView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Renders the EMA (Exponential Moving Average) indicator: up to three lines on the main chart
 * plus, while the cursor is shown, a group of cursor labels (the indicator name followed by
 * {@code name (period) value} for each visible line).
 */
public class EmaIndicatorRenderer extends BasePainter {

	/**
	 * Each of the three label caches holds at most this many measured bounds.
	 */
	private static final int LABEL_RECT_CACHE_SIZE = 32;

	/**
	 * One paint per EMA line, styled in onInit; each strokes its line and also draws that line's
	 * cursor label.
	 */
	private final Paint linePaint0 = new Paint();
	private final Paint linePaint1 = new Paint();
	private final Paint linePaint2 = new Paint();
	// per-line cache of measured cursor label bounds
	private final LruCache<String, Rect> labelRectCache0 = new LruCache<>(LABEL_RECT_CACHE_SIZE);
	private final LruCache<String, Rect> labelRectCache1 = new LruCache<>(LABEL_RECT_CACHE_SIZE);
	private final LruCache<String, Rect> labelRectCache2 = new LruCache<>(LABEL_RECT_CACHE_SIZE);

    public EmaIndicatorRenderer() {
        super(IndicatorType.EMA, 101);
        anchors.add(Segment.Anchor.A); // main chart
    }

	// ==================== Core Rendering ====================

	@Override
	public void onDraw(Element element, Canvas canvas) {
		// The element must be a ChartRenderContext, or these casts throw ClassCastException.
		KLineSeries series = ((ChartView.ChartRenderContext) element).chartView.series;
		ChartWindow window = series.window;
		ChartView.ChartRenderContext renderElement = (ChartView.ChartRenderContext) element;
		ChartComponent layout = renderElement.chartView.component;
		ChartScale scale = series.settings.chartScale;
		Segment area = ((LayerStore) layout).getElement(Segment.Anchor.A);
		app.chart.indicator.impl.EmaIndicator emaSetting = (app.chart.indicator.impl.EmaIndicator) series.settings.getIndicator(this.type);
		EmaIndicator emaData = (EmaIndicator) window.getMainIndicator(this.type);
		// Without data from onEval, this returns before drawing lines or adding cursor labels.
		if (emaData == null) {
			return;
		}
		int precision = series.settings.precision;
		float barWidth = scale.getWidth();
		float barCenter = scale.getCenter();
		// Buffers of hidden lines stay null; every later use of a buffer sits behind the same
		// isVisibleAt check.
		PointBuffer buffer0 = emaSetting.isVisibleAt(0) ? styleFor("LINE0") : null;
		PointBuffer buffer1 = emaSetting.isVisibleAt(1) ? styleFor("LINE1") : null;
		PointBuffer buffer2 = emaSetting.isVisibleAt(2) ? styleFor("LINE2") : null;
		double min = window.getMinValue(true);
		double max = window.getMaxValue(true);
		float left = area.getLeft();
		area.getRight();
		float bottom = area.getBottom();
		float right = area.getRight();
		int offset = window.scrollOffset();
		// The newest bar's slot is the right edge moved left by the scroll offset; e.g. right
		// 1000, width 10, offset 3 gives 970.
		float startX = right - scale.getWidth() * offset;
		float height = area.getHeight();
		int lineMode = ChartDrawUtils.red;
		// Pixels per price unit; a value v maps from the bottom edge using (v - min) * yRatio.
		double yRatio = height / (max - min);
		int count = window.count();
		// Each holds the value of the bar to the right, starting at 0.0 for the first step, and is
		// passed with the current value to drawLineSegment.
		double previous0 = 0.0;
		double previous1 = 0.0;
		double previous2 = 0.0;
		// walk the bars from right to left until the segment leaves the area
		for (int step = 0; step < count; step++) {
			// Step 0 is the newest bar in the window (index count - 1), and the index falls as x
			// moves left.
			int index = count - step - 1;
			// With startX 970, width 10 and center 5, step 2 gives x = 955 and previousX = 945.
			float x = startX - step * barWidth + barCenter;
			float previousX = x - barWidth;
			// Once the left end of a segment would cross the area's left edge, the walk stops, so
			// bars further left are never drawn.
			if (previousX < left) {
				break;
			}
			if (emaSetting.isVisibleAt(0)) {
				double value0 = emaData.getLine0(index);
				drawLineSegment(x, previous0, previousX, value0, bottom, min, yRatio, buffer0);
				previous0 = value0;
			}
			if (emaSetting.isVisibleAt(1)) {
				double value1 = emaData.getLine1(index);
				drawLineSegment(x, previous1, previousX, value1, bottom, min, yRatio, buffer1);
				previous1 = value1;
			}
			if (emaSetting.isVisibleAt(2)) {
				double value2 = emaData.getLine2(index);
				drawLineSegment(x, previous2, previousX, value2, bottom, min, yRatio, buffer2);
				previous2 = value2;
			}
		}
		if (emaSetting.isVisibleAt(0)) {
			// The line is drawn only here, in one call, after the loop has filled its buffer.
			ChartDrawUtils.drawPoints(buffer0, canvas, this.linePaint0, true);
		}
		if (emaSetting.isVisibleAt(1)) {
			ChartDrawUtils.drawPoints(buffer1, canvas, linePaint1, true);
		}
		if (emaSetting.isVisibleAt(2)) {
			ChartDrawUtils.drawPoints(buffer2, canvas, linePaint2, true);
		}

		// cursor labels
		if (!renderElement.chartView.viewState.mini && series.settings.showGrid) {
			int cursorOffset = window.scrollOffset();
			int lastTick = series.ticks.size() - 1;
			// A result of zero or less counts as no cursor.
			int cursorIndex = computeBarCount(element);
			int valueIndex;
			if (cursorIndex <= 0 && !window.isInRange(lastTick)) {
				// no cursor and the latest tick is outside the window: use the latest-tick values
				emaData = (EmaIndicator) window.getSubIndicator(this.type);
				// The sub-indicator holds one value per line, for the latest tick, so it is read
				// at index 0.
				valueIndex = 0;
			} else {
				// With count 50 and offset 3, no cursor gives 50 + 3 - 4 = 49, the newest bar; a
				// cursor index of 10 gives 43.
				valueIndex = window.count() + cursorOffset - (cursorIndex <= 0 ? cursorOffset + 1 : cursorIndex);
			}
			// Can be null here when onEval stored no sub-indicator, so no labels are added.
			if (emaData == null) {
				return;
			}
			List<LabelStyle> labels = new ArrayList<>(4);
			// The first label is the indicator name alone, with no value, drawn with the inherited
			// paint and cache.
			labels.add(new LabelStyle(emaSetting.getName(), null, paint, rectCache));
			if (emaSetting.isVisibleAt(0)) {
				double value0 = emaData.getLine0(valueIndex);
				// Values of zero or less show as "-" instead of a number.
				String text0 = value0 <= 0.0 ? "-" : ChartDrawUtils.formatRounded(value0, precision);
				labels.add(new LabelStyle(emaSetting.getNameAt(0) + " (" + emaSetting.getPeriodAt(0) + ")", text0, this.linePaint0, labelRectCache0));
			}
			if (emaSetting.isVisibleAt(1)) {
				double value1 = emaData.getLine1(valueIndex);
				String text1 = value1 <= 0.0 ? "-" : ChartDrawUtils.formatRounded(value1, precision);
				labels.add(new LabelStyle(emaSetting.getNameAt(1) + " (" + emaSetting.getPeriodAt(1) + ")", text1, linePaint1, labelRectCache1));
			}
			if (emaSetting.isVisibleAt(2)) {
				double value2 = emaData.getLine2(valueIndex);
				String text2 = value2 <= 0.0 ? "-" : ChartDrawUtils.formatRounded(value2, precision);
				labels.add(new LabelStyle(emaSetting.getNameAt(2) + " (" + emaSetting.getPeriodAt(2) + ")", text2, linePaint2, labelRectCache2));
			}
			// The map is created on first use and kept on the element, keyed by indicator type;
			// each draw replaces this renderer's entry.
			Map cursors = (Map) renderElement.attributes.get("$cursors");
			if (cursors == null) {
				cursors = MapUtils.newHashMap(2);
				renderElement.attributes.put("$cursors", cursors);
			}
			cursors.put(this.type, labels);
		}
	}

	@Override
	public void onEval(Element element, Canvas canvas) {
		KLineSeries series = ((ChartView.ChartRenderContext) element).chartView.series;
		ChartWindow window = series.window;
		app.chart.indicator.impl.EmaIndicator emaSetting = (app.chart.indicator.impl.EmaIndicator) series.settings.getIndicator(this.type);

		int emaPeriod0 = emaSetting.getPeriodAt(0);
		int emaPeriod1 = emaSetting.getPeriodAt(1);
		int emaPeriod2 = emaSetting.getPeriodAt(2);
		int maxPeriod = emaSetting.getMaxPeriod();

		int count = window.count();

		EmaIndicator emaDataTmp = new EmaIndicator(series);

		// Fetching count + maxPeriod - 1 closes gives the oldest visible bar enough history for
		// the longest period; count 100 and maxPeriod 20 fetch 119.
		int maxLookback = maxPeriod - 1;
		float[] allCloses = series.getClosesAtLast(count + maxLookback, 0);

		int lookback0 = emaPeriod0 - 1;
		int lookback1 = emaPeriod1 - 1;
		int lookback2 = emaPeriod2 - 1;
		int lineMode = ChartDrawUtils.red;
		// Each line starts far enough back for its own period: 119 closes, count 100 and period 5
		// give 119 - 100 - 4 = 15. Math.max pins it to 0 when history is shorter.
		int startIndex0 = Math.max(0, allCloses.length - count - lookback0);
		int startIndex1 = Math.max(0, allCloses.length - count - lookback1);
		int startIndex2 = Math.max(0, allCloses.length - count - lookback2);

		if (emaSetting.isVisibleAt(0)) {
			// Each line runs from its own start up to the last close and is sized to count values,
			// one per window bar.
			emaDataTmp.setLine0(SeriesFactory.createSeries(allCloses, startIndex0, allCloses.length - 1, emaPeriod0, count));
		}
		if (emaSetting.isVisibleAt(1)) {
			emaDataTmp.setLine1(SeriesFactory.createSeries(allCloses, startIndex1, allCloses.length - 1, emaPeriod1, count));
		}
		if (emaSetting.isVisibleAt(2)) {
			emaDataTmp.setLine2(SeriesFactory.createSeries(allCloses, startIndex2, allCloses.length - 1, emaPeriod2, count));
		}

		// Storing the result in the window is what lets onDraw's getMainIndicator find it.
		window.addIndicator(emaDataTmp);

		// the latest tick is outside the window: compute its values separately for the cursor
		int lastTick = series.ticks.size() - 1;
		// The check lastTick >= 0 skips this block when there are no ticks.
		if (lastTick >= 0 && !window.isInRange(lastTick)) {
			// At least one bar of context is kept even when the window is empty.
			int subContextSize = Math.max(1, window.count());
			EmaIndicator emaDataTmp2 = new EmaIndicator(series);
			// These closes end at the latest tick, so the single value computed below belongs to
			// that tick.
			float[] allClosesSub = series.getCloseRange(lastTick, maxLookback + subContextSize, 0);
			int startIndex0Sub = Math.max(0, allClosesSub.length - subContextSize - lookback0);
			int startIndex1Sub = Math.max(0, allClosesSub.length - subContextSize - lookback1);
			int startIndex2Sub = Math.max(0, allClosesSub.length - subContextSize - lookback2);
			if (emaSetting.isVisibleAt(0)) {
				emaDataTmp2.setLine0(SeriesFactory.createSeries(allClosesSub, startIndex0Sub, allClosesSub.length - 1, emaPeriod0, 1));
			}
			if (emaSetting.isVisibleAt(1)) {
				emaDataTmp2.setLine1(SeriesFactory.createSeries(allClosesSub, startIndex1Sub, allClosesSub.length - 1, emaPeriod1, 1));
			}
			if (emaSetting.isVisibleAt(2)) {
				emaDataTmp2.setLine2(SeriesFactory.createSeries(allClosesSub, startIndex2Sub, allClosesSub.length - 1, emaPeriod2, 1));
			}

			// Stored under the indicator type, which onDraw uses with getSubIndicator when no
			// cursor is set.
			window.subIndicators.put(emaDataTmp2.getIndicatorType(), emaDataTmp2);
		}
	}

	@Override
	public void onInit(Element element, Canvas canvas) {
		float density = getDensity(element);
		KLineSeries series = ((ChartView.ChartRenderContext) element).chartView.series;
		IndicatorRegistry storage = ((ChartView.ChartRenderContext) element).chartView.series.indicatorData;
		app.chart.indicator.impl.EmaIndicator emaSetting = (app.chart.indicator.impl.EmaIndicator) series.settings.getIndicator(type);

		// The defaults 10 and 2 apply when the registry has no stored value; a stored value that
		// is not a Float fails the cast.
		Object defaultTextSize = 10.0F;
		Object storedTextSize = storage.params.get("INDICATOR_TEXT_SIZE");
		float textSize = (Float) (storedTextSize != null ? storedTextSize : defaultTextSize);
		Object defaultLineWidth = 2.0F;
		Object storedLineWidth = storage.params.get("INDICATOR_LINE_WIDTH");
		float lineWidth = (Float) (storedLineWidth != null ? storedLineWidth : defaultLineWidth);
		Paint paint = this.paint;
		LruCache<String, Rect> cache = rectCache;
		int color = emaSetting.getColor();
		// Text size is scaled by density, so 10 at density 2.0 becomes 20 pixels.
		float scaledTextSize = density * textSize;

		// The name paint takes the indicator's color and each line paint takes its own, while all
		// four share the same line width and text size.
		setupPaint(paint, cache, true, color, lineWidth, scaledTextSize);
		setupPaint(linePaint0, labelRectCache0, true, emaSetting.getColorAt(0), lineWidth, scaledTextSize);
		setupPaint(linePaint1, labelRectCache1, true, emaSetting.getColorAt(1), lineWidth, scaledTextSize);
		setupPaint(linePaint2, labelRectCache2, true, emaSetting.getColorAt(2), lineWidth, scaledTextSize);
	}
}
