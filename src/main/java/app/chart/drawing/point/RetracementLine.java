/*
 * Draws a retracement between two anchors: a horizontal line at each anchor's y, plus intermediate
 * levels at the LADDERS ratios with percentage labels. Placement takes two taps in intersects,
 * pending covering the gap between them. isNearby picks the anchor whose horizontal line is
 * nearest the touch and stores it in point; isOnEdge then drags that anchor along Y. contains and
 * clear reset point, so a selection lasts only until the next such call.
 */
package app.chart.drawing.point;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.chart.draw.ChartDrawUtils;
import app.chart.drawing.Drawing;
import app.chart.element.Segment;
import app.chart.element.store.LayerStore;
import app.chart.series.ChartSettings;
import app.chart.series.IndicatorRegistry;
import app.chart.series.KLineSeries;
import app.chart.element.ChartComponent;
import app.feature.Element;
import app.indicator.painter.drawing.LineDrawer;
import app.input.touch.Touch;
import app.input.touch.TouchPosition;
import app.line.Line;
import app.line.LineGroup;
import app.view.zoom.render.ChartView.ChartRenderContext;
import app.view.zoom.render.ChartView;

public class RetracementLine extends PointDrawing {

    // Fibonacci retracement ratios
    public static final float[] LADDERS = {0, 0.236F, 0.382F, 0.5F, 0.618F, 0.764F, 1};

    /**
     * The anchor chosen by isNearby for a line drag; null when no anchor line is selected.
     */
    public transient Drawing point;

    public RetracementLine() {
        super(Line.LineType.F_LINES, 2);
    }

    @Override
    public boolean isNearby(Element element, TouchPosition pos) {

        if (selectPoint(element, pos, this.points)) {
            return true;
        }

        float pickingSensitivity = getPickingSensitivity(element);

        float x = ((Touch) pos).x;
        float y = ((Touch) pos).y;

        ChartComponent component = ((ChartRenderContext) element).chartView.component;

        // Level lines are only drawn inside area A, so touches outside it cannot hit them.
        if (!((LayerStore) component).getElement(Segment.Anchor.A).contains(x, y)) {
            return false;
        }

        // Only the two anchor lines are hit-tested here; the intermediate levels are not.
        final double distance0 = Drawing.yDistance(points[0], y);

        final double distance1 = Drawing.yDistance(points[1], y);

        // On a tie points[0] wins because this branch is tested first.
        if (distance0 <= distance1 && distance0 <= pickingSensitivity) {

            point = this.points[0];
        }

        else if (distance1 <= distance0 && distance1 <= pickingSensitivity) {

            point = this.points[1];
        }

        else {
            // Neither anchor line is within the picking sensitivity, so point keeps its earlier
            // value.
            return false;
        }
        return true;
    }

    @Override
    public double distance(float x, float y) {

        double d = super.distance(x, y);

        d = Math.min(d, Math.abs(y - this.points[0].getY()));

        // Vertical distances to both anchor lines count, because each line spans the area's width.
        d = Math.min(d, Math.abs(y - this.points[1].getY()));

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

        // First tap sets the start anchor; any later tap sets or replaces the end anchor.
        if (points[0] == null) {
            Drawing p1 = createPoint(element, Drawing.Anchor.S_POINT, x, y);

            if (p1 == null) {
                return false;
            }

            // pending remains true until the end anchor exists.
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
        }
        return true;
    }

    @Override
    public boolean isOnEdge(Element element, TouchPosition pos) {

        if (super.isOnEdge(element, pos)) {
            return true;
        }

        if (point != null) {
            // The drag uses Axis.Y on the anchor chosen in isNearby, and runs only if the
            // superclass's own edge check declined.
            return dragPoint(element, pos, point, Axis.Y);
        }

        return false;
    }

    @Override
    public boolean contains(Element element, TouchPosition pos) {
        super.contains(element, pos);
        // Clearing point here keeps a line drag from carrying over to the next gesture.
        this.point = null;
        return true;
    }

    @Override
    public void clear() {

        super.clear();

        point = null;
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

        Paint linePaint = context.linePaint;
        linePaint.setColor(getLineColor(element));

        float radius = getPointRadius(settings, iele);

        boolean showPoints = settings.layout.closed;

        // Null anchors are skipped, so while pending only the start line is drawn.
        for (int i = 0, length = points.length; i < length; i++) {

            if (points[i] == null) {
                continue;
            }

            if (!area.containsY(points[i].getY())) {
                continue;
            }

            float x = points[i].getX();

            float y = points[i].getY();

            canvas.drawLine(area.getLeft() + 1, y, area.getRight() - 1, y, linePaint);

            if (showPoints && area.containsX(x)) {

                canvas.drawCircle(x, y, radius, linePaint);
            }
        }

        // The ladder needs both anchors; until then only the anchor lines appear.
        if (points[0] == null || points[1] == null) {
            return true;
        }

        // Coinciding anchors would put every level on the same y, so the ladder is skipped.
        if (points[0].isSameLocation(points[1])) {
            return true;
        }

        // Levels run from points[1] toward points[0]: with y values 100 and 300, span is -200 and
        // ratio 0.236 lands at 300 - 47.2 = 252.8.
        float span = this.points[0].getY() - this.points[1].getY();

        for (int i = 0, length = LADDERS.length - 1; i <= length; i++) {

            float y = this.points[1].getY() + LADDERS[i] * span;

            if (!area.containsY(y)) {
                continue;
            }

            // Ratios 0 and 1 fall on the anchor lines already drawn above, so only their labels
            // are added.
            if (i != 0 && i != length) {
                canvas.drawLine(area.getLeft() + 1, y, area.getRight() - 1, y, linePaint);
            }

            // The label is the ratio times 100 formatted to one decimal place, followed by " %".
            String txt = ChartDrawUtils.formatFloat(LADDERS[i] * 100, 1) + " %";

            // Labels sit 3 px inside the area's right edge and 3 px above their level line.
            float x = area.getRight() - 3;

            Paint.Align align = Paint.Align.RIGHT;

            // The previous alignment is restored because linePaint comes from the shared
            // LineDrawer.
            Paint.Align oldAlign = linePaint.getTextAlign();
            linePaint.setTextAlign(align);

            canvas.drawText(txt, x, y - 3, linePaint);

            linePaint.setTextAlign(oldAlign);
        }

        return true;
    }

}
