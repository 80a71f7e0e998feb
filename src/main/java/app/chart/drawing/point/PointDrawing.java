/*
 * Base class for a chart drawing built from a fixed number of anchor points, where each anchor
 * keeps a price and a tick id rather than screen pixels. drawLine turns those values into screen
 * x/y on each render. dragPoint, shiftPoints and createPoint do the reverse, turning a touch into
 * a tick id and a price, with the touch clamped to the bounds of segment A. Selection is kept on
 * each point: the first selected point drives isOnEdge, getStyle and getLinePoints. When
 * layout.filled is set, prices snap to the close in LINE pattern, or else to the bar's low or
 * high, whichever is nearer.
 */
package app.chart.drawing.point;

import android.graphics.Canvas;
import android.graphics.Color;

import app.chart.draw.ChartDrawUtils;
import app.chart.drawing.Drawing;
import app.chart.drawing.Trendline;
import app.chart.element.Segment;
import app.chart.element.store.LayerStore;
import app.chart.model2.Quote;
import app.chart.series.ChartSettings;
import app.chart.series.ChartWindow;
import app.chart.series.IndicatorRegistry;
import app.chart.series.KLineSeries;
import app.feature.Element;
import app.indicator.painter.drawing.LineDrawer;
import app.input.touch.Touch;
import app.input.touch.TouchPosition;
import app.line.Line;
import app.view.zoom.render.ChartView;

import cn.zaldetec.erebor.mid.app.domain.glossary.ChartPattern;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartScale;

import java.util.Arrays;

public abstract class PointDrawing implements Line {

	/**
	 * The length is fixed at construction to k, but slots may be null, and every loop here skips
	 * null slots.
	 */
	public Drawing[] points;
	public Line.LineType type;

	/**
	 * Transient, so Java serialization leaves it out; isClosed reports this flag.
	 */
	public transient boolean pending;

	public PointDrawing(Line.LineType type, int k) {
		this.type = type;
		this.points = new Drawing[k];
	}

	@Override
	public boolean contains(Element view, TouchPosition event) {
		// Clears the selection of every point and then reports true whatever the touch position
		// is.
		for (int i = 0; i < this.points.length; i++) {
			if (this.points[i] != null) {
				this.points[i].deselect();
			}
		}

		return true;
	}

	@Override
	public boolean isOnEdge(Element view, TouchPosition event) {
		// Drags only the first selected point. The axis is null, so dragPoint updates both
		// coordinates only because that point is selected.
		for (int i = 0; i < this.points.length; i++) {
			if (Drawing.isSelected(this.points[i])) {
				return dragPoint(view, event, this.points[i], null);
			}
		}
		return false;
	}
	
	@Override
	public final boolean isClosed() {
		return this.pending;
	}

	@Override
	public Drawing getStyle() {
		for (int i = 0; i < this.points.length; i++) {
			if (Drawing.isSelected(this.points[i])) {
				return this.points[i];
			}
		}
		return null;
	}
	
	@Override
	public void clear() {
		for (int i = 0; i < this.points.length; i++) {
			if (this.points[i] != null) {
				this.points[i].clearSelection();
			}
		}
	}

	@Override
	public float[] getLinePoints(TouchPosition event) {
		// The event is not used. The result is the selected point's screen position as of the last
		// drawLine call.
		Drawing p = getStyle();
		if (p == null) {
			return null;
		}
		return new float[] { p.getX(), p.getY() };
	}
	
	/*---------------------------------*
	 * Cartesian												*
	 *---------------------------------*/

	@Override
	public boolean drawLine(Element cr, LineDrawer drawer, Canvas canvas) {
		ChartWindow ctx = ((ChartView.ChartRenderContext) cr).chartView.series.window;
		KLineSeries ds = ((ChartView.ChartRenderContext) cr).chartView.series;

		Segment seg = ((LayerStore) ((ChartView.ChartRenderContext) cr).chartView.component).getElement(Segment.Anchor.A);

		ChartScale scale = ds.settings.chartScale;
		int index0 = ctx.scrollOffset();
		// Screen x of the bar at endIndex. For example, right 1000, scrollOffset 2, width 10 and
		// center 5 give x0 = 1000 - 20 - 5 = 975.
		float x0 = seg.getRight() - index0 * scale.getWidth() - scale.getCenter();

		for (int i = 0; i < this.points.length; i++) {
			Drawing p = this.points[i];
			if (p == null) {
				continue;
			}
			// A price or tick id of zero or less counts as unset, so that coordinate keeps its
			// previous value.
			if (p.getPrice() > 0) {
				p.setY(ctx.valueToY(seg, p.getPrice()));
			}
			if (p.getChart() > 0) {
				int index = ds.indexOfId(p.getChart());
				// If the tick id is no longer in the series, drawing stops and returns false, and
				// the points after this one are not repositioned.
				if (index < 0) {
					return false;
				}
				int val = index - ctx.endIndex;
				// Continuing the example: an index 3 bars before endIndex gives val = -3, so x =
				// 975 - 30 = 945.
				p.setX(x0 + val * scale.getWidth());
			}
		}
		return true;
	}

	public boolean dragPoint(Element cr, TouchPosition e, Drawing p, Axis axis) {
		if (p == null) {
			return false;
		}

		ChartSettings settings = ((ChartView.ChartRenderContext) cr).chartView.series.settings;
		ChartWindow ctx = ((ChartView.ChartRenderContext) cr).chartView.series.window;
		ChartScale scale = ((ChartView.ChartRenderContext) cr).chartView.series.settings.chartScale;
		Segment seg = ((LayerStore) ((ChartView.ChartRenderContext) cr).chartView.component).getElement(Segment.Anchor.A);

		float left = seg.getLeft();
		float top = seg.getTop();
		float right = seg.getRight();
		float bottom = seg.getBottom();

		float x = ((Touch) e).x < left ? left : (((Touch) e).x > right ? right : ((Touch) e).x);
		// Below the bottom, y is clamped to bottom. Above top plus offset, it is replaced by
		// seg.getOffset().
		float y = ((Touch) e).y > bottom ? bottom : (((Touch) e).y < (top + seg.getOffset()) ? seg.getOffset() : ((Touch) e).y);

		Quote tick = null;
		if (p.isSelected() || axis == Axis.X) {
			// Counts bars leftward from the right edge and caps the count at the number of visible
			// bars. Example: right 1000, x 962 and width 10 give num 3.8 and count 4. With
			// scrollOffset 1, abs is 3 and the call is tickAt(-3). Any abs below 1 becomes
			// tickAt(-1).
			int total = scale.count(seg.getWidth());
			float num = (seg.getRight() - x) / scale.getWidth();
			int count = Math.round(num);
			int max = count <= total ? count : total;
			int abs = max - ctx.scrollOffset();
			tick = ctx.tickAt(-(abs < 1 ? 1 : abs));
			if (tick != null) {
				p.setChart(tick.getId());
			}
		}

		if (p.isSelected() || axis == Axis.Y) {
			double price = ctx.yToValue(seg, y);
			p.setPrice(price);

			// Snapping applies only to a selected point that already has a tick id. If the X step
			// found no tick, the tick is looked up again by the stored id.
			if (settings.layout.filled && p.isSelected() && p.getChart() > 0) {
				if (tick == null) {
					KLineSeries ds = ((ChartView.ChartRenderContext) cr).chartView.series;
					tick = ds.tickAt(ds.indexOfId(p.getChart()));
				}
				if (((ChartView.ChartRenderContext) cr).chartView.series.settings.chartPattern == ChartPattern.LINE) {
					// 在线图模式下, 将Y坐标轴固定
					p.setPrice(tick.getClose());
				} else {
					// 在K线模式下, 将Y坐标轴坍缩成高/低两点
					double dele = Math.abs(price - tick.getLow());
					double dist = Math.abs(price - tick.getHigh());
					// Example: price 10.4, low 10 and high 11 give dele 0.4 and dist 0.6, so the
					// point snaps to the low.
					p.setPrice(dele <= dist ? tick.getLow() : tick.getHigh());
				}
			}
		}
		return true;
	}

	/**
	 * Moves every anchor of the trendline by the touch's distance from its pedal, a reference
	 * point that is changed in place inside the array from getPedal.
	 */
	public boolean shiftPoints(Element cr, TouchPosition e, Trendline trend) {
		if (trend == null) {
			return false;
		}
		KLineSeries ds = ((ChartView.ChartRenderContext) cr).chartView.series;
		ChartWindow ctx = ((ChartView.ChartRenderContext) cr).chartView.series.window;
		ChartScale scale = ds.settings.chartScale;

		Segment seg = ((LayerStore) ((ChartView.ChartRenderContext) cr).chartView.component).getElement(Segment.Anchor.A);

		float left = seg.getLeft();
		float top = seg.getTop();
		float right = seg.getRight();
		float bottom = seg.getBottom();

		float x = ((Touch) e).x < left ? left : (((Touch) e).x > right ? right : ((Touch) e).x);
		float y = ((Touch) e).y > bottom ? bottom : (((Touch) e).y < (top + seg.getOffset()) ? seg.getOffset() : ((Touch) e).y);

		float[] pedal = trend.getPedal();
		int last = ds.ticks.size() - 1;
		Drawing[] points = trend.getPoints();

		// 位移步长
		int distX = Math.round((x - pedal[0]) / scale.getWidth());
		float distY = y - pedal[1];
		double min = ctx.getMinValue(true);
		double diff = ctx.getMaxValue(true) - min;
		// Converts the pixel delta into value units. Example: a value range of 100, distY 20 and
		// an available height of 400 give a unit of 5. It is subtracted below because screen y
		// grows downward.
		double unit = diff * distY / seg.getAvailableHeight();

		// Pedal y always follows the touch. Pedal x advances only by whole bars, so a drag of less
		// than one bar keeps adding up until it rounds to a step.
		pedal[1] = y;
		if (distX != 0) {
			// 从所有锚点中找到合适的 X 位移步长
			for (int i = 0; i < points.length; i++) {
				Drawing p = points[i];
				if (p == null || p.getChart() <= 0) {
					continue;
				}
				int index = ds.indexOfId(p.getChart());
				if (distX > 0) {
					distX = Math.min(distX, last - index);
				} else {
					distX = Math.max(distX, -index);
				}
			}
		}
		if (distX != 0) {
			pedal[0] += distX * scale.getWidth();
		}
		// move all points
		for (int i = 0; i < points.length; i++) {
			Drawing p = points[i];
			if (p == null) {
				continue;
			}
			p.setPrice(p.getPrice() - unit);

			if (p.getChart() > 0 && distX != 0) {
				int index = ds.indexOfId(p.getChart());
				// If the shifted index has no tick, the point keeps its old id and only its price
				// moves.
				Quote tick = ds.tickAt(index + distX);
				if (tick != null) {
					p.setChart(tick.getId());
				}
			}
		}
		return true;
	}

	public Drawing createPoint(Element cr, Drawing.Anchor key, float x, float y) {
		KLineSeries ds = ((ChartView.ChartRenderContext) cr).chartView.series;
		ChartWindow ctx = ((ChartView.ChartRenderContext) cr).chartView.series.window;
		ChartScale scale = ds.settings.chartScale;

		Segment seg = ((LayerStore) ((ChartView.ChartRenderContext) cr).chartView.component).getElement(Segment.Anchor.A);

		float left = seg.getLeft();
		float top = seg.getTop();
		float right = seg.getRight();
		float bottom = seg.getBottom();

		x = x < left ? left : (x > right ? right : x);
		y = y > bottom ? bottom : (y < (top + seg.getOffset()) ? seg.getOffset() : y);

		int total = scale.count(seg.getWidth());
		float num = (seg.getRight() - x) / scale.getWidth();
		int count = Math.round(num);
		// Unlike dragPoint, the count is clamped to at least 1. An abs below 1 yields no tick and
		// a null result instead of falling back to tickAt(-1).
		int max = count < 1 ? 1 : (count <= total ? count : total);
		int abs = max - ctx.scrollOffset();
		Quote tick = abs < 1 ? null : ctx.tickAt(-abs);
		if (tick == null) {
			return null;
		}

		double price = ctx.yToValue(seg, y);
		ChartSettings settings = ds.settings;
		// Snaps the same way dragPoint does, but whenever layout.filled is set, since the new
		// point is about to be selected.
		Drawing p = Drawing.create(key, tick, settings.layout.filled ? (settings.chartPattern == ChartPattern.LINE ? tick.getClose() : (Math.abs(price - tick.getLow()) <= Math.abs(price - tick.getHigh()) ? tick.getLow() : tick.getHigh())) : price);
		p.select();
		return p;
	}

	/**
	 * The drawing currently selected in the render state uses the second color key, default
	 * orange; any other drawing uses the first key, default white. A stored value must be an
	 * Integer for the cast to succeed.
	 */
	public final int getLineColor(Element cr) {
		KLineSeries ds = ((ChartView.ChartRenderContext) cr).chartView.series;
		IndicatorRegistry data = ds.indicatorData;
		Object color;
		if (ds.renderState.selected == this) {
			Object value = data.params.get("DRAWING_LINE_COLOR_2");
			color = value != null ? value : ChartDrawUtils.orange;
		} else {
			Object value = data.params.get("DRAWING_LINE_COLOR_1");
			color = value != null ? value : Color.WHITE;
		}
		return (Integer) color;
	}

	public float getPointRadius(ChartSettings settings, IndicatorRegistry data) {
		Object anchorOutside = data.params.get("DRAWING_POINT_RADIUS");
		if (anchorOutside == null) {
			anchorOutside = 0.55f;
		}
		// Example: a bar width of 20 with the default factor 0.55 gives a radius of 11 pixels.
		return settings.chartScale.getWidth() * (Float) anchorOutside;
	}

	public float getPickingSensitivity(Element cr) {
		IndicatorRegistry data = ((ChartView.ChartRenderContext) cr).chartView.series.indicatorData;
		Object value = data.params.get("DRAWING_PICKING_SENSITIVITY");
		if (value == null) {
			value = 50.0f;
		}
		// The maximum pixel distance at which a touch still picks a point or a line. The default
		// is 50.
		return (Float) value;
	}

	public boolean selectPoint(Element cr, TouchPosition e, Drawing[] points) {
		float x = ((Touch) e).x;
		float y = ((Touch) e).y;

		Segment seg = ((LayerStore) ((ChartView.ChartRenderContext) cr).chartView.component).getElement(Segment.Anchor.A);

		// A touch outside the segment returns here, before any point is deselected, so the current
		// selection is kept.
		if (!seg.contains(x, y)) {
			// 越界
			return false;
		}

		int index = -1;
		double mark = Double.MAX_VALUE;
		for (int i = 0, len = points.length; i < len; i++) {
			if (points[i] == null) {
				continue;
			}
			points[i].deselect();

			double distance = points[i].distanceTo(x, y);
			// The strict comparison means that on a tie the earlier index wins.
			if (distance < mark) {
				index = i;
				mark = distance;
			}
		}
		if (index < 0) {
			return false;
		}

		float sensitivity = getPickingSensitivity(cr);
		// Once past the bounds check, every point has already been deselected, so a touch that is
		// too far away leaves nothing selected.
		if (mark > sensitivity) {
			// 点击线的灵敏性
			return false;
		}
		// 有效区间(包含灵敏性)
		points[index].select();
		return true;
	}

	public boolean selectSeries(Element cr, TouchPosition e, Trendline[] series) {
		float x = ((Touch) e).x;
		float y = ((Touch) e).y;

		Segment seg = ((LayerStore) ((ChartView.ChartRenderContext) cr).chartView.component).getElement(Segment.Anchor.A);

		if (!seg.contains(x, y)) {
			// 越界
			return false;
		}

		int index = -1;
		double mark = Double.MAX_VALUE;
		for (int i = 0, len = series.length; i < len; i++) {
			if (series[i] == null) {
				continue;
			}
			series[i].deselect();

			double distance = series[i].distanceTo(x, y);
			if (distance < mark) {
				index = i;
				mark = distance;
			}
		}
		if (index < 0) {
			return false;
		}

		float sensitivity = getPickingSensitivity(cr);
		if (mark > sensitivity) {
			// 点击线的灵敏性
			return false;
		}
		// 有效区间(包含灵敏性)
		return series[index].trySelect(x, y);
	}
	
	/**
	 * Limits dragPoint to one coordinate when the point itself is not selected.
	 */
	public enum Axis {
		
		X, Y;
		
	}

	@Override
	public String toString() {
		return new StringBuilder(getClass().getSimpleName()).append("[").append(Arrays.toString(this.points)).append("]").toString();
	}
	
	@Override
	public double distance(float x, float y) {
		// Returns Double.MAX_VALUE when every slot is null.
		double distance = Double.MAX_VALUE;
		for (int i = 0, len = this.points.length; i < len; i++) {
			if (this.points[i] == null) {
				continue;
			}
			double value = this.points[i].distanceTo(x, y);
			distance = Math.min(distance, value);
		}
		return distance;
	}
	
}
