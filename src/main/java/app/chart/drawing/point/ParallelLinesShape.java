/*
 * Builds a parallel-channel drawing from two taps. The first tap places the start point and
 * registers the shape with the chart's line group. The second tap places the end point and derives
 * a second line a fixed pixel distance above or below it. Four points are kept: indices 0 and 1
 * define the first trendline, and indices 2 and 3 define the second. drawLine recomputes point 2
 * so the second segment keeps the first one's direction and length. Because segments is transient,
 * postConstruct recreates both trendlines from the stored points.
 */
package app.chart.drawing.point;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceView;

import app.chart.series.ChartSettings;
import app.chart.series.ChartWindow;
import app.chart.series.IndicatorRegistry;
import app.chart.series.KLineSeries;
import app.line.Line;
import app.line.LineGroup;
import app.chart.drawing.Drawing;
import app.chart.drawing.Trendline;
import app.feature.Element;
import app.chart.model2.MethodAnnotation;
import app.chart.element.ChartComponent;
import app.chart.element.Segment;
import app.chart.element.store.LayerStore;
import app.indicator.painter.drawing.LineDrawer;
import app.chart.draw.ChartDrawUtils;
import app.input.touch.Touch;
import app.input.touch.TouchPosition;
import app.view.zoom.render.ChartView;

public class ParallelLinesShape extends PointDrawing {
    /**
     * 趋势线或通道
     */
    private transient Trendline[] segments;

    public ParallelLinesShape() {
        super(Line.LineType.P_LINES, 4);
        // Slot 0 holds the trendline through points 0 and 1, and slot 1 holds the one through
        // points 2 and 3. Both stay null until the second tap creates them.
        this.segments = new Trendline[2];
    }

    @Override
    public float[] getLinePoints(TouchPosition touch) {
        float[] points = super.getLinePoints(touch);
        if (points != null) {
            return points;
        }
        // When the base class has no points for the touch, this uses the pedal of the first
        // selected trendline, or returns null if neither segment is selected.
        int ordinal = -1;
        for (int i = 0; i < this.segments.length; i++) {
            if (Trendline.isSelected(this.segments[i])) {
                ordinal = i;
                break;
            }
        }
        if (ordinal < 0) {
            return null;
        }
        return this.segments[ordinal].getPedal();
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
        // A missing DRAWING_AREA_STRICT counts as true, so touches outside the A segment are
        // rejected unless the parameter is explicitly false.
        Object strict = peripherals.params.get("DRAWING_AREA_STRICT");
        if ((Boolean) (strict != null ? strict : Boolean.TRUE)) {
            ChartComponent container = context.chartView.component;
            if (!((LayerStore) container).getElement(Segment.Anchor.A).contains(x, y)) {
                return false;
            }
        }

        // start point
        if (points[0] == null) {
            // First tap: only point 0 is set, and pending marks the shape as unfinished. The shape
            // joins the line group now rather than when it is completed.
            LineGroup groups = series.renderState;
            Drawing point = createPoint(element, Drawing.Anchor.S_POINT, x, y);
            if (point == null) {
                return false;
            }

            this.pending = true;
            Drawing.put(points, 0, point, true);
            groups.addLine(this, true);
            return true;
        }

        // fixed point 1
        Drawing point = createPoint(element, Drawing.Anchor.E_POINT, x, y);
        if (point == null) {
            return false;
        }

        // Second tap: clearing pending completes the shape, and segment 0 can be built because
        // points 0 and 1 now both exist.
        this.pending = false;
        Drawing.put(this.points, 1, point, true);
        this.segments[0] = Trendline.create(this.points, 0);

        // fixed point 2
        int index = 2;
        SurfaceView view = context.chartView.surfaceView;
        Drawing points2 = new Drawing();
        Drawing points3 = new Drawing();
        Object lineDistance = peripherals.params.get("DRAWING_LINE_DISTANCE");
        // The distance parameter must be an Integer when present and defaults to 64. Density turns
        // it into pixels, and negating it makes adding it to a y move up the screen; for example,
        // 64 at density 2 gives -128 px.
        float span = (Integer) (lineDistance != null ? lineDistance : 64);
        float density = view.getResources().getDisplayMetrics().density;
        double price = point.getPrice();
        span = -1.0f * span * density;
        // upper
        ChartComponent container = context.chartView.component;
        Segment canvas = ((LayerStore) container).getElement(Segment.Anchor.A);
        ChartWindow window = context.chartView.series.window;
        // The accepted value range runs from the window's minimum value up to the value at the A
        // segment's top plus its offset.
        double max = window.yToValue(canvas, canvas.getTop() + canvas.getOffset());
        double min = window.getMinValue(true);
        // First tries the value 128 px above the end point's y. If that falls outside [min, max],
        // it uses the mirrored position below instead, which is not range-checked again.
        double exch = window.yToValue(canvas, window.valueToY(canvas, price) + span);
        if (!(exch >= min && exch <= max)) {
            // lower
            exch = window.yToValue(canvas, window.valueToY(canvas, price) - span);
        }
        // Only point 3 gets a price here. Point 2 stays hidden, and drawLine derives its screen
        // position from the other three points.
        points3.setPrice(exch);

        points2.setVisible(false);
        points2.setType(Drawing.Anchor.P_POINT);
        Drawing.put(this.points, index, points2, false);

        index++;
        points3.setVisible(true);
        points3.setType(Drawing.Anchor.P_POINT);
        Drawing.put(this.points, index, points3, false);

        // Point 3 takes the end point's chart value, so the offset line's free end sits at the
        // same bar as point 1.
        points3.setChart(point.getChart());
        this.segments[1] = Trendline.create(this.points, 2);
        return true;
    }

    @MethodAnnotation
    public void postConstruct() {
        this.segments[0] = Trendline.create(this.points, 0);
        this.segments[1] = Trendline.create(this.points, 2);
    }

    @Override
    public boolean contains(Element element, TouchPosition touch) {
        // The base result is ignored: the method always deselects both built segments and reports
        // a hit.
        super.contains(element, touch);

        for (int i = 0; i < this.segments.length; i++) {
            if (this.segments[i] != null) {
                this.segments[i].deselect();
            }
        }
        return true;
    }

    @Override
    public boolean isOnEdge(Element element, TouchPosition touch) {
        if (super.isOnEdge(element, touch)) {
            return true;
        }

        // Only the first selected segment is shifted, and its endpoints move together through
        // shiftPoints.
        for (int i = 0; i < this.segments.length; i++) {
            if (Trendline.isSelected(this.segments[i])) {
                return shiftPoints(element, touch, this.segments[i]);
            }
        }
        return false;
    }

    @Override
    public boolean isNearby(Element element, TouchPosition touch) {
        // Point handles are checked before segments, so a touch near a point selects the point
        // rather than a line.
        if (selectPoint(element, touch, this.points)) {
            return true;
        }
        if (selectSeries(element, touch, this.segments)) {
            return true;
        }
        return false;
    }

    @Override
    public double distance(float x, float y) {
        // Result is the smallest of the base distance and each built segment's distance.
        double distance = super.distance(x, y);
        for (int i = 0; i < this.segments.length; i++) {
            if (this.segments[i] != null) {
                distance = Math.min(distance, this.segments[i].distanceTo(x, y));
            }
        }

        return distance;
    }

    @Override
    public boolean drawLine(Element element, LineDrawer renderer, Canvas canvas) {
        if (!super.drawLine(element, renderer, canvas)) {
            return false;
        }
        // point2 = point3 + (point0 - point1) keeps the two segments parallel and equal in length.
        // For example, p0=(100,200), p1=(300,150) and p3=(300,278) give p2=(100,328).
        if (this.points[2] != null) {
            this.points[2].setX(this.points[3].getX()
                    + this.points[0].getX() - this.points[1].getX());
            this.points[2].setY(this.points[3].getY()
                    + this.points[0].getY() - this.points[1].getY());
        }

        return true;
    }

    @Override
    public boolean drawSelection(Element element, LineDrawer renderer, Canvas canvas) {
        ChartView view = ((ChartView.ChartRenderContext) element).chartView;
        KLineSeries series = view.series;
        IndicatorRegistry peripherals = series.indicatorData;
        ChartSettings settings = series.settings;
        LineGroup groups = series.renderState;
        Segment viewport = ((LayerStore) view.component).getElement(Segment.Anchor.A);

        Line selected = groups.selected;
        // The connector between points 1 and 3 is drawn only while this shape is the group's
        // selected line. Its color comes from DRAWING_LINE_COLOR_3 and defaults to green.
        if (selected == this && this.points[1] != null && this.points[3] != null) {
            Paint paint = renderer.linePaint;
            Object lineColor = peripherals.params.get("DRAWING_LINE_COLOR_3");
            paint.setColor((Integer) (lineColor != null ? lineColor : ChartDrawUtils.green));
            renderer.drawBoundedLine(canvas, renderer.linePaint, viewport,
                    this.points[1], this.points[3]);
        }
        int color = getLineColor(element);
        float radius = getPointRadius(settings, peripherals);
        Paint paint = renderer.linePaint;
        paint.setColor(color);

        Paint dash = renderer.paints.get("$dash");
        dash.setColor(color);
        // Each segment is painted twice in the line color: once with the solid paint for its span
        // points and once with the $dash paint clipped to the viewport.
        for (int i = 0; i < this.segments.length; i++) {
            Trendline segment = this.segments[i];
            renderer.drawSpanPoints(canvas, paint, viewport, segment);
            renderer.drawClippedSpan(canvas, dash, viewport, segment);
        }
        // selection handles
        if (!settings.layout.closed) {
            return true;
        }
        for (int i = 0; i < this.points.length; i++) {
            if (Drawing.containsPoint(this.points[i], viewport)) {
                canvas.drawCircle(this.points[i].getX(), this.points[i].getY(),
                        radius, paint);
            }
        }
        return true;
    }

    @Override
    public void clear() {
        // Trendline objects are reset in place rather than discarded, so the slots keep their
        // instances.
        super.clear();
        for (int i = 0; i < this.segments.length; i++) {
            if (this.segments[i] != null) {
                this.segments[i].reset();
            }
        }
    }
}
