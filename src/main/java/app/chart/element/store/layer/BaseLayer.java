/*
 * Base class for chart layers that implements the evaluate, init and draw lifecycle by asking the
 * render context's Tool whether each phase should run and then calling the matching onEval, onInit
 * or onDraw hook, which subclasses override. It also provides static helpers that map data values
 * to pixel y and either append line segments to a PointBuffer or fill a four-sided path. Each
 * instance owns its paint, anchor set, text-bounds cache and per-text point buffers, and gets a
 * metrics recorder named after the layer.
 */
package app.chart.element.store.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import cn.zaldetec.erebor.mid.app.domain.glossary.ChartScale;

import app.chart.element.ChartLayer;
import app.chart.element.Segment;
import app.chart.element.Segment.Anchor;
import app.chart.element.store.LayerStore;
import app.chart.series.KLineSeries;
import app.feature.Element;
import app.chart.drawing.PointBuffer;
import app.view.zoom.render.ChartView;
import app.view.zoom.render.Tool;
import app.util.cache.LruCache;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class BaseLayer implements ChartLayer {

	/// 逻辑层标识
	public final String layerName;

	/// 始终最小的最先绘制.
	public final int zIndex;

	/// 图层号最大的最后绘制, 可以覆盖之前绘制的内容.
	@Override
	public final int getZIndex() {
		return zIndex;
	}

	/// 绘置追踪
	public final MetricsRecorder tracer;

	/// 复用片段
	public static final void drawLineSegmentIfValid(float left, double sourceA, float right, double sourceB, float top, double minValue, double heightToVSpan,
			PointBuffer destination) {
		// A NaN at either end drops the whole segment, leaving a gap instead of a line to an
		// undefined point.
		if (Double.isNaN(sourceA) || Double.isNaN(sourceB)) {
			return;
		}
		// Value-to-pixel mapping: the parameter named top is the y where minValue lands and larger
		// values go up. With top 500, minValue 100 and heightToVSpan 2, a value of 150 gives 500 -
		// 50 * 2 = 400.
		float a = (float) (top - (((double) sourceA) - minValue) * heightToVSpan);
		float b = (float) (top - (((double) sourceB) - minValue) * heightToVSpan);
		destination.addFloats(left, a, right, b);
	}

	public static final void drawLineSegment(float left, double sourceA, float right, double sourceB, float top, double minValue, double heightToVSpan,
			PointBuffer destination) {
		// Written as !(x > 0), so zero, negative values and NaN all skip the segment.
		if (!(sourceA > 0) || !(sourceB > 0)) {
			return;
		}
		float a = (float) (top - (((double) sourceA) - minValue) * heightToVSpan);
		float b = (float) (top - (((double) sourceB) - minValue) * heightToVSpan);
		destination.addFloats(left, a, right, b);
	}

	// -------------------------------------------------------------------------------
	// 绘置区
	// -------------------------------------------------------------------------------

	public static final void drawQuad(float leftUpX, double leftUpA, float rightUpX, double rightUpA, float rightDownX, double rightDownA, float leftDownX,
			double leftDownA, float top, double minValue, double heightToVSpan, Canvas canvas, Paint paint) {
		// Any zero or negative corner value cancels the whole quad, so no partial shape is filled.
		if (leftUpA <= 0 || rightUpA <= 0 || rightDownA <= 0 || leftDownA <= 0) {
			return;
		}

		float leftUpY = (float) (top - (((double) leftUpA) - minValue) * heightToVSpan);
		float rightUpY = (float) (top - (((double) rightUpA) - minValue) * heightToVSpan);
		float rightDownY = (float) (top - (((double) rightDownA) - minValue) * heightToVSpan);
		float leftDownY = (float) (top - (((double) leftDownA) - minValue) * heightToVSpan);

		// A fresh Path is built on each call; the last lineTo returns to the first corner to close
		// the outline before it is drawn.
		Path path = new Path();
		path.moveTo(leftUpX, leftUpY);
		path.lineTo(rightUpX, rightUpY);
		path.lineTo(rightDownX, rightDownY);
		path.lineTo(leftDownX, leftDownY);
		path.lineTo(leftUpX, leftUpY);
		canvas.drawPath(path, paint);
	}

	/// 缓存画笔.
	public final Paint paint;

	public final Set<Anchor> anchors = new HashSet<>(8);

	/// 文字扩展信息缓存
	public final LruCache<String, Rect> rectCache = new LruCache<>(32);

	/// 按键缓存的点缓冲
	public final Map<String, PointBuffer> labelStyles = new HashMap<>();

	// -------------------------------------------------------------------------------
	// 初始化区
	// -------------------------------------------------------------------------------

	/// 生命周期
	@Override
	public void evaluate(Element dest, Canvas canvas) {
		// The cast requires every Element passed through this lifecycle to be a
		// ChartView.ChartRenderContext, otherwise a ClassCastException is thrown.
		Tool tool = ((ChartView.ChartRenderContext) dest).tool;
		// The Tool decides per phase whether the hook runs, so a subclass only overrides onEval
		// and inherits this gating; evaluate, init and draw repeat this pattern for the EVAL, INIT
		// and DRAW phases.
		if (tool.handlePhase(Tool.ToolPhase.EVAL)) {
			this.onEval(dest, canvas);
		}
	}

	public void onEval(Element dest, Canvas canvas) {
		// do nothing.
	}

	@Override
	public void init(Element dest, Canvas canvas) {
		Tool tool = ((ChartView.ChartRenderContext) dest).tool;
		if (tool.handlePhase(Tool.ToolPhase.INIT)) {
			this.onInit(dest, canvas);
		}
	}

	public void onInit(Element dest, Canvas canvas) {
		// do nothing.
	}

	@Override
	public void draw(Element dest, Canvas canvas) {
		Tool tool = ((ChartView.ChartRenderContext) dest).tool;
		if (tool.handlePhase(Tool.ToolPhase.DRAW)) {
			this.onDraw(dest, canvas);
		}
	}

	public void onDraw(Element dest, Canvas canvas) {
		// do nothing.
	}

	/**
	 * Returns the buffer stored for this text, creating and storing an empty one on first use;
	 * entries are never removed here, so the map grows with every distinct text.
	 */
	public PointBuffer styleFor(String text) {
		PointBuffer styleBuffer = this.labelStyles.get(text);
		if (styleBuffer != null) {
			return styleBuffer;
		}
		styleBuffer = new PointBuffer();
		this.labelStyles.put(text, styleBuffer);
		return styleBuffer;
	}

	/**
	 * Uses selectedPrice as an x coordinate and returns -1 when it lies outside the main region's
	 * horizontal span.
	 */
	public int computeBarCount(Element dest) {
		final ChartView.ChartRenderContext bundle = (ChartView.ChartRenderContext) dest;
		final ChartView view = bundle.chartView;
		KLineSeries arena = view.series;
		final LayerStore chartRepository = (LayerStore) view.component;

		final ChartScale lineSpan = arena.settings.chartScale;
		final Segment mainRect = chartRepository.getElement(Anchor.A);
		if (!mainRect.containsX(arena.selectedPrice)) {
			return -1;
		} else {
			int maxLines = lineSpan.count(mainRect.getWidth());

			// Counts bar widths from the selected x to the main region's right edge, e.g. right
			// 1000, x 700 and bar width 10 give round(300 / 10) = 30.
			int expectedLines = Math.round((mainRect.getRight() - arena.selectedPrice) / lineSpan.getWidth());
			// The count is clamped to the range 1 through maxLines, so an x right at the edge
			// still yields 1.
			int lineCount = (expectedLines >= 1) ? ((expectedLines <= maxLines) ? expectedLines : maxLines) : 1;
			return lineCount;
		}
	}

	/// 像素密度
	public float getDensity(Element dest) {
		return ((ChartView.ChartRenderContext) dest).chartView.context.getResources().getDisplayMetrics().density;
	}

	public final void setupPaint(Paint paint, final Map<String, Rect> boundsMap, boolean antiAlias, int color, float lineWidth, float shapeOccupiedWidth) {
		// Cached text bounds are cleared before the text size changes below, so bounds measured
		// with the old paint are not reused.
		if (boundsMap != null) {
			boundsMap.clear();
		}

		/// just suppress the jagged edges.
		paint.setAntiAlias(antiAlias);
		paint.setColor(color);
		// The text size is taken from shapeOccupiedWidth, so labels scale with the width passed
		// in.
		paint.setTextSize(shapeOccupiedWidth);
		paint.setStrokeWidth(lineWidth);
	}

	public BaseLayer(String name, int zIndex) {
		super();
		this.layerName = name;
		this.zIndex = zIndex;
		this.paint = new Paint();
		// The recorder is looked up by layer name, so layers created with the same name ask the
		// registry for the same key.
		this.tracer = MetricsRegistry.getOrCreate(name);
	}

}
