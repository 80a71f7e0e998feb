/*
 * Draws a two-anchor straight line whose body is a single Trendline held in segments[0], built
 * from points starting at index 0. Placement takes two taps in intersects: the first stores
 * points[0], marks the drawing pending and registers it with renderState; the second stores
 * points[1], clears pending and builds the segment. postConstruct builds the segment from points
 * that are already set. Hit-testing, distance, getLinePoints and isOnEdge each check the anchors
 * through the superclass first and fall back to the segment, whose selected state is shared
 * between them and cleared by contains and clear.
 */
package app.chart.drawing.point;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.chart.drawing.Drawing;
import app.chart.drawing.Trendline;
import app.chart.element.ChartComponent;
import app.chart.element.Segment;
import app.chart.element.store.LayerStore;
import app.chart.model2.MethodAnnotation;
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

public class PolyLine extends PointDrawing {

    /**
     * Transient, so it is not serialized with the drawing; postConstruct and the second tap of
     * intersects fill it.
     */
    private transient Trendline[] segments = new Trendline[1];

    public PolyLine() {

        super(Line.LineType.B_LINE, 2);
    }

    @MethodAnnotation
    public void postConstruct() {

        // Trendline.create reads the points array from index 0.
        this.segments[0] = Trendline.create(this.points, 0);
    }

    @Override
    public boolean isNearby(Element element, TouchPosition pos) {

        if (selectPoint(element, pos, this.points)) {
            return true;
        }

        // The segment body is tested only after both anchor handles miss, so handles take
        // priority.
        if (selectSeries(element, pos, this.segments)) {
            return true;
        }

        return false;
    }

    @Override
    public boolean contains(Element element, TouchPosition pos) {

        // The superclass result is ignored and true is always returned; every segment is
        // deselected so an old selection cannot steer getLinePoints or isOnEdge afterwards.
        super.contains(element, pos);

        for (int i = 0; i < segments.length; i++) {

            if (this.segments[i] == null) {
                continue;
            }

            segments[i].deselect();
        }

        return true;
    }

    @Override
    public double distance(float x, float y) {

        double d = super.distance(x, y);

        for (int i = 0; i < segments.length; i++) {

            if (segments[i] == null) {
                continue;
            }

            // The result is the smallest of the superclass distance and each non-null segment's
            // distance, e.g. min(12, 4) = 4.
            d = Math.min(d, segments[i].distanceTo(x, y));
        }

        return d;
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

        // An empty first slot means this is the first tap; otherwise the tap sets the end point.
        if (points[0] == null) {
            Drawing p1 = createPoint(element, Drawing.Anchor.S_POINT, x, y);

            if (p1 == null) {
                return false;
            }

            // pending stays true between the taps, while only points[0] exists.
            pending = true;
            Drawing.put(points, 0, p1, true);
            renderState.addLine(this, true);
        } else {
            Drawing p2 = createPoint(element, Drawing.Anchor.E_POINT, x, y);

            if (p2 == null) {
                return false;
            }
            pending = false;
            Drawing.put(points, 1, p2, true);
            // The segment is rebuilt only after both anchors exist.
            this.segments[0] = Trendline.create(points, 0);
        }
        return true;
    }

    @Override
    public float[] getLinePoints(TouchPosition pos) {

        // Anchor geometry from the superclass wins; the selected segment's pedal is used only when
        // that returns null.
        float[] ary = super.getLinePoints(pos);

        if (ary != null) {
            return ary;
        }

        for (int i = 0; i < segments.length; i++) {

            if (Trendline.isSelected(segments[i])) {
                return segments[i].getPedal();
            }
        }

        return null;
    }

    @Override
    public boolean isOnEdge(Element element, TouchPosition pos) {

        if (super.isOnEdge(element, pos)) {
            return true;
        }

        for (int i = 0; i < segments.length; i++) {

            if (Trendline.isSelected(segments[i])) {
                // A drag on a selected segment body is handed to shiftPoints with that segment,
                // after the superclass's anchor check has declined.
                return shiftPoints(element, pos, segments[i]);
            }
        }

        return false;
    }

    @Override
    public void clear() {

        super.clear();

        for (int i = 0; i < segments.length; i++) {

            if (this.segments[i] == null) {
                continue;
            }

            // Segments are reset, not dropped, so the array keeps its slot for reuse.
            segments[i].reset();
        }
    }

    @Override
    public boolean drawSelection(Element element, LineDrawer context, Canvas canvas) {
        ChartRenderContext e = (ChartRenderContext) element;

        ChartView cv = e.chartView;

        KLineSeries series = cv.series;

        IndicatorRegistry iele = series.indicatorData;

        ChartSettings settings = series.settings;

        ChartComponent component = cv.component;

        Segment area = ((LayerStore) component).getElement(Segment.Anchor.A);

        int color = getLineColor(element);

        float radius = getPointRadius(settings, iele);

        Paint linePaint = context.linePaint;
        linePaint.setColor(color);

        Paint dashPaint = context.paints.get("$dash");
        dashPaint.setColor(color);

        for (int i = 0; i < segments.length; i++) {

            Trendline line = segments[i];

            // Each segment gets span points with the solid paint and a clipped span with
            // dashPaint, both in the same line colour.
            context.drawSpanPoints(canvas, linePaint, area, line);
            context.drawClippedSpan(canvas, dashPaint, area, line);
        }

        if (settings.layout.closed) {

            for (int i = 0; i < points.length; i++) {

                // With settings.layout.closed, circles are drawn only for anchors inside A.
                if (Drawing.containsPoint(this.points[i], area)) {

                    canvas.drawCircle(points[i].getX(), points[i].getY(), radius, linePaint);
                }
            }
        }

        return true;
    }

}
