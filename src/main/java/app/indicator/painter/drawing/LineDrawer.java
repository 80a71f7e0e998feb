/*
 * Holds the paints and a scratch buffer that lines use to draw onto a chart segment, plus three
 * drawing helpers. drawBoundedLine draws between two points, clipped to the segment's rectangle,
 * unless the line misses the segment horizontally. drawClippedSpan works out the part of a trend
 * line that extends beyond its end point and lies inside the segment. It writes that part into the
 * reused coords array and draws it as one line. drawSpanPoints draws between a span's first two
 * points.
 */
package app.indicator.painter.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.chart.element.Segment;
import app.chart.drawing.Drawing;
import app.chart.drawing.Trendline;
import app.chart.draw.ChartDrawUtils;

import java.util.HashMap;
import java.util.Map;

public class LineDrawer {
    public Paint linePaint;
    /**
     * Paints are looked up by string key; DrawingPainter stores its dash and text paints here.
     */
    public Map<String, Paint> paints = new HashMap<>(16);
    /**
     * Reused by each drawClippedSpan call to hold the line as x0, y0, x1, y1.
     */
    public transient float[] coords = new float[4];

    public void drawBoundedLine(Canvas canvas, Paint paint, Segment seg, Drawing p0, Drawing p1) {
        if (p0 == null || p1 == null) {
            return;
        }

        float x0 = p0.getX();
        float x1 = p1.getX();

        // The line counts as visible when either end's x lies within the segment's horizontal
        // range.
        boolean visible = seg.containsX(x0) || seg.containsX(x1);
        if (!visible) {
            float left = seg.getLeft(), right = seg.getRight();
            // Otherwise it still crosses when its ends lie on opposite sides, as with x0 -10 and
            // x1 900 against left 0 and right 800.
            visible = x0 < left && right < x1 || x1 < left && right < x0;

            if (!visible) {
                return;
            }
        }

        // save and restore stop the clip from affecting later drawing on the same canvas; the clip
        // also trims any part outside vertically.
        canvas.save();
        canvas.clipRect(seg.getLeft(), seg.getTop(), seg.getRight(), seg.getBottom());
        canvas.drawLine(p0.getX(), p0.getY(), p1.getX(), p1.getY(), paint);
        canvas.restore();
    }

    public void drawClippedSpan(Canvas canvas, Paint paint, Segment seg, Trendline span) {
        // NaN marks coordinates that have not been set
        float[] coords = this.coords;
        coords[0] = coords[1] = coords[2] = coords[3] = Float.NaN;
        boolean visible = true;

        // A null span draws nothing.
        if (span == null) {
            visible = false;
        } else {
            float x0 = span.getStartX(), y0 = span.getStartY();
            float x1 = span.getEndX(), y1 = span.getEndY();

            float left = seg.getLeft(), top = seg.getTop();
            float right = seg.getRight(), bottom = seg.getBottom();

            // When the end point is inside the segment, the ray starts at (x1, y1) and runs to the
            // edge it heads toward.
            if (seg.contains(x1, y1)) {
                // Ends within tolerance 1 on both axes give no direction, so nothing is drawn.
                if (ChartDrawUtils.isNearlyEqual(x0, x1, 1) && ChartDrawUtils.isNearlyEqual(y0, y1, 1)) {
                    visible = false;
                } else if (ChartDrawUtils.isNearlyEqual(y0, y1, 1) && x0 < x1) {
                    // Horizontal and vertical spans run straight to the right, bottom, left or top
                    // edge; start (10, 50) and end (100, 50) with right 800 draw from (100, 50) to
                    // (800, 50).
                    coords[0] = x1; coords[1] = y1; coords[2] = right; coords[3] = y1;
                } else if (ChartDrawUtils.isNearlyEqual(x0, x1, 1) && y0 < y1) {
                    coords[0] = x1; coords[1] = y1; coords[2] = x1; coords[3] = bottom;
                } else if (ChartDrawUtils.isNearlyEqual(y0, y1, 1) && x0 > x1) {
                    coords[0] = x1; coords[1] = y1; coords[2] = left; coords[3] = y1;
                } else if (ChartDrawUtils.isNearlyEqual(x0, x1, 1) && y0 > y1) {
                    coords[0] = x1; coords[1] = y1; coords[2] = x1; coords[3] = top;
                } else if (x0 < x1 && y0 > y1) {
                    // Diagonal spans hand clipLine the coords array plus the horizontal and
                    // vertical edges the ray points toward, with falling y meaning the ray heads
                    // for the top.
                    span.clipLine(seg, coords, x0, y0, x1, y1, right, top);
                } else if (x0 < x1 && y0 < y1) {
                    span.clipLine(seg, coords, x0, y0, x1, y1, right, bottom);
                } else if (x0 > x1 && y0 < y1) {
                    span.clipLine(seg, coords, x0, y0, x1, y1, left, bottom);
                } else if (x0 > x1 && y0 > y1) {
                    span.clipLine(seg, coords, x0, y0, x1, y1, left, top);
                } else {
                    visible = false;
                }
            } else if (ChartDrawUtils.isNearlyEqual(x0, x1, 1) ||
                    ChartDrawUtils.isNearlyEqual(x0, x1, 1) && ChartDrawUtils.isNearlyEqual(y0, y1, 1)) {
                // An end outside the segment with nearly equal x values gives a near-vertical
                // span, which is not drawn.
                visible = false;
            } else {
                // n counts the filled coords slots, and two crossing points fill all four.
                int limit = coords.length;
                int n = 0;

                // A near-horizontal span outside the segment that heads toward it spans its full width at y1.
                if (ChartDrawUtils.isNearlyEqual(y0, y1, 1) && seg.containsY(y1)
                        && (x1 < left && x0 < x1 || x1 > right && x0 > x1)) {
                    coords[0] = left; coords[1] = y1; coords[2] = right; coords[3] = y1;
                } else {
                    // k is dy/dx, used for crossings of vertical edges, and kInv is dx/dy, used
                    // for crossings of horizontal edges.
                    double k = (double) (y1 - y0) / (x1 - x0);
                    double kInv = (double) (x1 - x0) / (y1 - y0);

                    if (x1 < left && x0 < x1) {
                        // With the end left of the segment and the ray heading right, the
                        // candidates are the left edge, then top or bottom depending on whether
                        // the ray rises or falls, then the right edge. The short-circuit stops as
                        // soon as n reaches 4.
                        if (y0 > y1 && (n = span.addPointAtX(seg, coords, n, x1, y1, k, left)) >= limit
                                || y0 > y1 && (n = span.addPointAtY(seg, coords, n, x1, y1, kInv, top)) >= limit
                                || y0 > y1 && (n = span.addPointAtX(seg, coords, n, x1, y1, k, right)) >= limit) {
                        } else if (y0 < y1 && (n = span.addPointAtX(seg, coords, n, x1, y1, k, left)) >= limit
                                || y0 < y1 && (n = span.addPointAtY(seg, coords, n, x1, y1, kInv, bottom)) >= limit
                                || y0 < y1 && (n = span.addPointAtX(seg, coords, n, x1, y1, k, right)) >= limit) {
                        } else if (n < limit) {
                            // Fewer than two crossings means the ray misses the segment.
                            visible = false;
                        }
                    } else if (x1 > right && x0 > x1) {
                        // This mirrors the case above for an end right of the segment with the ray
                        // heading left, testing the right edge first.
                        if (y0 < y1 && (n = span.addPointAtX(seg, coords, n, x1, y1, k, right)) >= limit
                                || y0 < y1 && (n = span.addPointAtY(seg, coords, n, x1, y1, kInv, bottom)) >= limit
                                || y0 < y1 && (n = span.addPointAtX(seg, coords, n, x1, y1, k, left)) >= limit) {
                        } else if (y0 > y1 && (n = span.addPointAtX(seg, coords, n, x1, y1, k, right)) >= limit
                                || y0 > y1 && (n = span.addPointAtY(seg, coords, n, x1, y1, kInv, top)) >= limit
                                || y0 > y1 && (n = span.addPointAtX(seg, coords, n, x1, y1, k, left)) >= limit) {
                        } else if (n < limit) {
                            visible = false;
                        }
                    } else {
                        // An end directly above or below the segment, or one beyond an edge with
                        // the ray heading away, is not drawn.
                        visible = false;
                    }
                }
            }
        }

        if (visible) {
            // The whole visible part is drawn as one line from the two points in coords.
            canvas.drawLine(coords[0], coords[1], coords[2], coords[3], paint);
        }
    }

    public final void drawSpanPoints(Canvas canvas, Paint paint, Segment segment, Trendline span) {
        if (span != null) {
            // A null span draws nothing; drawBoundedLine also returns early if either point is
            // null.
            drawBoundedLine(canvas, paint, segment, span.getPoint(0), span.getPoint(1));
        }
    }
}
