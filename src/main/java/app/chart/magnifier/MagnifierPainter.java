/*
 * Draws a magnifier inset, which is an enlarged copy of the chart around the finger or around the
 * selected line's point. draw reads its on/off switch, zoom, size and frame colour from the
 * indicator params, with defaults for each. It clamps the sampled window inside the chart bounds
 * and re-runs every layer from the context's "$painters" list into an off-screen bitmap through a
 * scale matrix. It then pastes the bitmap, with a frame, onto the real canvas. It also flags the
 * context for redraw, and it changes the shared framePaint on every call.
 */
package app.chart.magnifier;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceView;

import app.chart.element.ChartLayer;
import app.chart.element.ChartLayer;
import app.chart.element.Segment;
import app.chart.element.ChartComponent;
import app.chart.element.store.LayerStore;
import app.chart.series.IndicatorRegistry;
import app.chart.series.KLineSeries;
import app.feature.Element;
import app.input.touch.TouchPosition;
import app.line.Line;
import app.view.zoom.render.ChartView;
import app.view.zoom.render.ChartView.ChartRenderContext;

import java.util.List;

public class MagnifierPainter {
	/**
	 * 画边框线笔刷
	 */
	public final Paint framePaint = new Paint();

	/**
	 * Description: 画放大镜<br>
	 * 
	 * @param receptor 绘制原材料。
	 * @param canvas 画布。
	 */
	public void draw(Element receptor, Canvas canvas) {
		ChartRenderContext ctx = (ChartRenderContext) receptor;
		ChartView cView = ctx.chartView;
		KLineSeries kSerial = cView.series;
		IndicatorRegistry config = kSerial.indicatorData;
		SurfaceView sView = cView.surfaceView;

		// Nothing is drawn while the chart feature is hidden.
		if (!cView.feature.visible)
			return;

		// 判断放大镜是否有效。
		Object visible = config.params.get("DRAWING_MAGNIFIER_VISIBLE");
		// A missing setting counts as enabled; a stored value that is not a Boolean makes the cast
		// fail.
		if (!(Boolean) (visible == null ? Boolean.TRUE : visible))
			return;
		Line eLine = kSerial.renderState.selected;

		cView = ctx.chartView;
		ChartComponent layers = cView.component;
		LayerStore component = (LayerStore) layers;
		// The chart area runs from segment A's left and top to segment B's right and bottom.
		Segment сSegmentStart = component.getElement(Segment.Anchor.A);
		Segment сSegmentEnd = component.getElement(Segment.Anchor.B);
		// 放大镜要展示的触摸点。
		TouchPosition tPosition = cView.feature.path;
		// 获取手机的density【密度】,转换单位
		float density = sView.getResources().getDisplayMetrics().density;
		// 现将图形转换成折线图,获取折线点。
		float[] fPoints = eLine == null ? null : eLine.getLinePoints(tPosition);

		// 手指所在点的坐标。
		float newX, newY;
		// With a line selected, the first point from getLinePoints replaces the raw touch; only
		// when that returns null does a missing touch stop the draw.
		if (fPoints != null) {
			newX = fPoints[0];
			newY = fPoints[1];
		} else {
			if (tPosition == null) {
				return;
			}
			newX = tPosition.getX();
			newY = tPosition.getY();
		}
		// 设置视图刷新。
		ctx.attributes.put("$redraw", Boolean.TRUE);
		// 获取视图内的主绘制控件。
		List<ChartLayer> vLayers = (List<ChartLayer>) ctx.attributes.get("$painters");

		// 获取放大倍数。
		Object multiple = config.params.get("DRAWING_MAGNIFIER_MULTIPLE");
		// The stored zoom must be a Float and the sizes Integers in dp, or these casts fail.
		float magnifierMultiple = (Float) (multiple != null ? multiple : 2f);
		// 放大镜的宽高
		Object width = config.params.get("DRAWING_MAGNIFIER_WIDTH");
		// With the defaults and density 2, the window is 120x90 px and the bitmap is 240x180 px at
		// 2x zoom.
		int mWidth = (int) (density * (Integer) (width != null ? width : 60));
		Object height = config.params.get("DRAWING_MAGNIFIER_HEIGHT");
		int mHeight = (int) (density * (Integer) (height != null ? height : 45));

		// 创建位图(放大的显示区域)
		Bitmap bitmap = Bitmap.createBitmap((int) (mWidth * magnifierMultiple), (int) (mHeight * magnifierMultiple),
				Bitmap.Config.ARGB_8888);

		// 左
		final float left = сSegmentStart.getLeft();
		// 上
		final float top = сSegmentStart.getTop();
		// 右
		final float right = сSegmentEnd.getRight();
		// 下
		final float buttom = сSegmentEnd.getBottom();
		// 中点位置。
		int mHeightMiddle = mHeight >> 1;
		// 中点位置。
		float mWidthMiddle = mWidth >> 1;

		// 放大区域的中心点,手指坐标保持不变。
		float centerX = newX;
		float centerY = newY;

		// 处理超出主图右边界的情况
		if (centerX + mWidthMiddle > right) {
			// Right is clamped before left, and bottom before top, so when the window is larger
			// than the chart the left or top edge wins; for example, right 1000, half-width 60 and
			// finger x 980 give centre 940.
			centerX = right - mWidthMiddle;
		}

		// 处理超出主图左边界的情况
		if (centerX - mWidthMiddle < left) {
			centerX = left + mWidthMiddle;
		}

		// 处理超出主图下边界的情况
		if (centerY + mHeightMiddle > buttom) {
			centerY = buttom - mHeightMiddle;
		}

		// 处理超出主图上边界的情况
		if (centerY - mHeightMiddle < top) {
			centerY = top + mHeightMiddle;
		}
		// 放大以后的宽度差。
		float gWidth = (centerX * magnifierMultiple - mWidthMiddle * magnifierMultiple) / (magnifierMultiple - 1);
		// Scaling about this pivot puts the window's top-left corner at the bitmap origin.
		float gHeight = (centerY * magnifierMultiple - mHeightMiddle * magnifierMultiple) / (magnifierMultiple - 1);

		try {
			// 创建画布。
			Canvas bCanvas = new Canvas(bitmap);
			Matrix matrix = new Matrix();
			bCanvas.clipRect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			// Scaling by m about pivot p maps x to m*x-(m-1)*p; with m 2, centre 200 and
			// half-width 60 the pivot is 280, so x 140 lands on 0 and x 260 lands on 240, the full
			// bitmap width.
			matrix.setScale(magnifierMultiple, magnifierMultiple, gWidth, gHeight);
			bCanvas.setMatrix(matrix);

			// Each layer redraws the whole chart; the matrix enlarges it, and only the part that
			// falls inside the bitmap is kept.
			for (ChartLayer layer : vLayers) {
				layer.draw(receptor, bCanvas);
			}
			// 画边框,设置画笔。
			framePaint.setStyle(Paint.Style.STROKE);
			// 画边框。
			Object frameColor = config.params.get("COORDINATE_COLOR_FRAME");
			framePaint.setColor((Integer) (frameColor != null ? frameColor : Color.WHITE));
			// If the finger's x is beyond 1.1 times the bitmap width, or its y beyond 1.1 times
			// the bitmap height, the inset goes at the chart's top-left corner; otherwise it goes
			// at the bottom-left corner.
			if (newX > bitmap.getWidth() * 1.1f || newY > bitmap.getHeight() * 1.1f) {
				canvas.drawBitmap(bitmap, left, top, null);
				canvas.drawRect(left, top, left + bitmap.getWidth(), top + bitmap.getHeight(), framePaint);
			} else {
				canvas.drawBitmap(bitmap, left, buttom - bitmap.getHeight(), null);
				canvas.drawRect(left, buttom - bitmap.getHeight(), left + bitmap.getWidth(), buttom, framePaint);
			}
		} finally {
			// The bitmap is created on each call and freed here, even if a layer throws.
			bitmap.recycle();
		}
	}
}
