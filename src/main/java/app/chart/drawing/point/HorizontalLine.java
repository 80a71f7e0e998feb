/*
 * Places and draws a horizontal price line fixed by a single anchor, points[0]. One touch in
 * intersects creates the anchor, clears pending at once and registers the drawing with the series'
 * renderState, so placement finishes in one tap. Hit-testing in isNearby tries the anchor handle
 * first and then the line itself by vertical distance. isOnEdge drags the anchor along Y only.
 * drawSelection paints the line across area A, an optional anchor circle, and a price label on a
 * bitmap background in the AY area.
 */
package app.chart.drawing.point;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import jp.lightfx.fx.R;

import app.chart.draw.ChartDrawUtils;
import app.chart.drawing.Drawing;
import app.chart.element.ChartComponent;
import app.chart.element.Segment;
import app.chart.element.store.LayerStore;
import app.chart.series.ChartSettings;
import app.chart.series.IndicatorRegistry;
import app.chart.series.KLineSeries;
import app.feature.Element;
import app.indicator.painter.drawing.LineDrawer;
import app.input.touch.Touch;
import app.input.touch.TouchPosition;
import app.line.Line;
import app.line.LineGroup;
import app.view.zoom.render.ChartView.ChartRenderContext;
import app.view.zoom.render.ChartView;

public class HorizontalLine extends PointDrawing {

    public HorizontalLine() {

        // Passes H_LINE and 1 to PointDrawing; every method here reads only points[0].
        super(Line.LineType.H_LINE, 1);
    }

    @Override
    public boolean isNearby(Element element, TouchPosition pos) {

        // The handle is tested before the line, so a touch on the anchor selects the handle rather
        // than the whole line.
        if (selectPoint(element, pos, this.points)) {
            return true;
        }

        float x = ((Touch) pos).x;
        float y = ((Touch) pos).y;

        ChartComponent component = ((ChartRenderContext) element).chartView.component;

        // Touches outside area A are rejected before the distance test, because the line is only
        // drawn inside that area.
        if (!((LayerStore) component).getElement(Segment.Anchor.A).contains(x, y)) {
            return false;
        }

        // Only vertical distance counts: the line spans the full width of A, so any x that passed
        // the area check is on it.
        return Math.abs(y - points[0].getY()) <= getPickingSensitivity(element);
    }

    @Override
    public double distance(float x, float y) {

        final double d = super.distance(x, y);

        // With the anchor at y=200, a touch at y=206 gives 6 unless super's distance is smaller.
        return Math.min(d, Math.abs(y - points[0].getY()));
    }

    @Override
    public boolean intersects(Element element, TouchPosition pos) {

        ChartRenderContext e = (ChartRenderContext) element;

        KLineSeries series = e.chartView.series;

        IndicatorRegistry iele = series.indicatorData;

        float x = ((Touch) pos).x;
        float y = ((Touch) pos).y;

        // strict mode (on unless configured otherwise) rejects touches outside the drawing area
        Object strict = iele.params.get("DRAWING_AREA_STRICT");
        if ((Boolean) (strict != null ? strict : Boolean.TRUE)) {
            ChartComponent component = e.chartView.component;

            if (!((LayerStore) component).getElement(Segment.Anchor.A).contains(x, y)) {
                return false;
            }
        }

        LineGroup renderState = series.renderState;

        // If createPoint returns null, nothing is stored or registered and false is returned.
        Drawing p1 = createPoint(element, Drawing.Anchor.S_POINT, x, y);

        if (p1 == null) {
            return false;
        }

        // pending is cleared immediately because one anchor fully defines the line.
        pending = false;
        Drawing.put(points, 0, p1, true);
        renderState.addLine(this, true);
        return true;
    }

    @Override
    public boolean isOnEdge(Element element, TouchPosition pos) {
        // Axis.Y matches a line whose only visible coordinate is y.
        return dragPoint(element, pos, this.points[0], Axis.Y);
    }

    @Override
    public boolean drawSelection(Element element, LineDrawer context, Canvas canvas) {
        ChartRenderContext e = (ChartRenderContext) element;

        ChartView cv = e.chartView;

        KLineSeries series = cv.series;

        IndicatorRegistry iele = series.indicatorData;

        ChartSettings settings = series.settings;

        ChartComponent component = cv.component;

        LayerStore store = (LayerStore) component;

        Segment area = store.getElement(Segment.Anchor.A), bufArea = store.getElement(Segment.Anchor.AY);

        float x = this.points[0].getX(), y = this.points[0].getY();

        // When the anchor's y is outside A vertically, nothing is drawn, not even the price label,
        // and false is returned.
        if (!area.containsY(y)) {

            return false;
        }

        Paint linePaint = context.linePaint;
        linePaint.setColor(getLineColor(element));

        float radius = getPointRadius(settings, iele);

        boolean showPoints = settings.layout.closed;

        // Inset by 1 px on each side so the line stays inside the area's borders.
        canvas.drawLine(area.getLeft() + 1, y, area.getRight() - 1, y, linePaint);

        // The anchor circle needs settings.layout.closed and an x inside A; the line itself is
        // drawn regardless of x.
        if (showPoints && area.containsX(x)) {

            canvas.drawCircle(x, y, radius, linePaint);
        }

        // price label on the price axis
        Paint bufPaint = context.paints.get("$text");

        int precision = series.settings.precision;

        String txt = ChartDrawUtils.formatDecimal(points[0].getPrice(), precision);

        Rect rect = ChartDrawUtils.measureText(txt, bufPaint);

        Bitmap bitmap = cv.loadBitmap(R.mipmap.z);

        float left = bufArea.getLeft() + 1;

        float right = bufArea.getRight() - 1;

        // The label box is the text height plus 6 px above and below, centred on y: a text height
        // of 20 gives top y-16 and bottom y+16.
        float top = y - (rect.height() >> 1) - 6;

        float bottom = y + (rect.height() >> 1) + 6;

        canvas.drawBitmap(bitmap, null, ChartDrawUtils.createRect(left, top, right, bottom), bufPaint);
        // Text is centred horizontally on AY; a baseline at y plus half the text height puts the
        // text's middle near y.
        canvas.drawText(txt, bufArea.getCenterX() - (rect.width() >> 1), y + (rect.height() >> 1), bufPaint);

        return true;
    }

}
