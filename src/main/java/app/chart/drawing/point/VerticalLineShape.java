/*
 * Draws a vertical line anchored at one point. A single tap inside the chart area places the
 * point, completes the shape and adds it to the line group. Hit testing and distance measure only
 * horizontal offset from the point's x, and dragging passes Axis.X. The line runs between the A
 * and X segments, and a time label for the anchored bar is drawn on the X segment when a bar is
 * found.
 */
package app.chart.drawing.point;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.chart.series.ChartSettings;
import app.chart.series.IndicatorRegistry;
import app.chart.series.KLineSeries;
import app.line.Line;
import app.line.LineGroup;
import app.chart.drawing.Drawing;
import app.feature.Element;
import app.chart.model2.Quote;
import app.chart.element.ChartComponent;
import app.chart.element.Segment;
import app.chart.element.store.LayerStore;
import app.indicator.painter.drawing.LineDrawer;
import app.chart.draw.ChartDrawUtils;
import app.input.touch.Touch;
import app.input.touch.TouchPosition;
import app.view.zoom.render.ChartView;

import jp.lightfx.fx.R;

public class VerticalLineShape extends PointDrawing {

    public VerticalLineShape() {
        super(Line.LineType.V_LINE, 1);
    }

    @Override
    public float[] getLinePoints(TouchPosition touch) {
        Touch touch2 = (Touch) touch;
        float[] points = super.getLinePoints(touch);
        if (points != null) {
            return points;
        }

        // Without a base result, this returns the anchor's x with the touch's y, so the reported
        // position stays on the line.
        float x = this.points[0].getX();
        return new float[]{x, touch2.y};
    }

    @Override
    public boolean intersects(Element element, TouchPosition touch) {
        ChartView.ChartRenderContext context = (ChartView.ChartRenderContext) element;
        KLineSeries series = context.chartView.series;
        IndicatorRegistry peripherals = series.indicatorData;
        // restrict the drawing area
        Touch touch2 = (Touch) touch;
        float x = touch2.x;
        float y = touch2.y;
        // A missing DRAWING_AREA_STRICT is treated as true, as in the other point drawings.
        Object strict = peripherals.params.get("DRAWING_AREA_STRICT");
        if ((Boolean) (strict != null ? strict : Boolean.TRUE)) {
            ChartComponent container = context.chartView.component;
            if (!((LayerStore) container).getElement(Segment.Anchor.A).contains(x, y)) {
                return false;
            }
        }

        LineGroup groups = series.renderState;
        Drawing point = createPoint(element, Drawing.Anchor.S_POINT, x, y);
        if (point == null) {
            return false;
        }

        // One point finishes this shape, so pending is cleared on the same tap that creates it.
        this.pending = false;
        Drawing.put(this.points, 0, point, true);
        groups.addLine(this, true);
        return true;
    }

    @Override
    public boolean isOnEdge(Element element, TouchPosition touch) {
        return dragPoint(element, touch, this.points[0], Axis.X);
    }

    @Override
    public boolean isNearby(Element element, TouchPosition touch) {
        if (selectPoint(element, touch, this.points)) {
            return true;
        }

        Touch touch2 = (Touch) touch;
        float dx = touch2.x - this.points[0].getX();
        int baseSize = ChartDrawUtils.red;
        // The y coordinate is ignored. For example, with a sensitivity of 20 and the anchor at
        // x=150, a touch at x=165 (dx 15) is nearby at any height.
        if (!(Math.abs(dx) <= getPickingSensitivity(element))) {
            return false;
        }
        return true;
    }

    @Override
    public double distance(float x, float y) {
        double distance = super.distance(x, y);
        // Distance to the line is purely horizontal, so the touch's y never changes the result.
        float dx = x - this.points[0].getX();
        int baseSize = ChartDrawUtils.red;
        return Math.min(distance, Math.abs(dx));
    }

    @Override
    public boolean drawSelection(Element element, LineDrawer renderer, Canvas canvas) {
        ChartView view = ((ChartView.ChartRenderContext) element).chartView;
        KLineSeries series = view.series;
        IndicatorRegistry peripherals = series.indicatorData;
        ChartSettings settings = series.settings;
        LayerStore layout = (LayerStore) view.component;
        // field of view
        Segment viewport = layout.getElement(Segment.Anchor.A);
        // tag
        Segment watermark = layout.getElement(Segment.Anchor.X);

        float x = this.points[0].getX();
        float y = this.points[0].getY();
        // A point outside the viewport horizontally draws nothing, neither the line nor the label,
        // and reports false.
        if (viewport.containsX(x) == false) {
            return false;
        }
        Paint paint = renderer.linePaint;
        paint.setColor(getLineColor(element));
        float radius = getPointRadius(settings, peripherals);
        boolean selection = settings.layout.closed;
        float dx = x;
        float dy = 1;

        // The line starts 1 px below the viewport top and ends 1 px above the X segment's top.
        dy += viewport.getTop();
        float dw = watermark.getTop() - 1;

        // vertical line
        canvas.drawLine(dx, dy, dx, dw, paint);
        // A handle appears only when layout.closed is true and the anchor's y lies inside the
        // viewport.
        if (selection && viewport.containsY(y)) {
            canvas.drawCircle(dx, y, radius, paint);
        }

        // tag
        long chart = this.points[0].getChart();
        int ordinal = -1;
        // Only positive chart values are looked up. Zero or a value with no matching bar leaves no
        // entry, so no label is drawn.
        if (chart > 0) {
            ordinal = series.indexOfId(chart);
        }

        // no chart bar
        Quote entry = (ordinal < 0 ? null : series.tickAt(ordinal));
        if (entry == null) {
            return true;
        }

        Paint text = renderer.paints.get("$text");
        String constant = ChartDrawUtils.timeLabel(series.settings.chartType, entry);
        Rect bounds = ChartDrawUtils.measureText(constant, text);
        int dt = bounds.width();
        int dh = bounds.height();

        // dw is reused as half the text width, so x becomes the label's left edge centered on the
        // line. For example, dt=60 and dx=200 give x=170 and a background from 159 to 242.
        dw = dt >> 1;
        Bitmap image = view.loadBitmap(R.mipmap.y);
        Object textColor = peripherals.params.get("DRAWING_TEXT_COLOR");
        // Text color defaults to white when DRAWING_TEXT_COLOR is unset.
        text.setColor((Integer) (textColor != null ? textColor : Color.WHITE));
        x = dx - dw;
        // dy is the text top: the X segment's center minus half the text height minus 5. The
        // background extends 4 px above and 8 px below that.
        dy = watermark.getCenterY() - (dh >> 1) - 5;
        // label background
        canvas.drawBitmap(image, null,
                ChartDrawUtils.createRect(x - 11, dy - 4, x + dt + 12, dy + dh + 8), text);
        ChartDrawUtils.drawCenteredText(constant, dx, watermark.getCenterY(), canvas, text);
        return true;
    }
}
