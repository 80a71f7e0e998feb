/*
 * Renders user drawings, the lines held in the series' render state, as a layer with priority 201.
 * onInit rebuilds the paints from indicator parameters scaled by screen density and stores them in
 * the LineDrawer. onEval lets each line draw itself through that drawer and drops lines that
 * report failure. onDraw paints each line's selection and puts a short title near the top right of
 * anchor segment A for the selected line. Settings come from the registry's params map, with
 * fallbacks when a key is absent.
 */
package app.indicator.painter.drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;

import app.chart.element.ChartComponent;
import app.chart.element.Segment;
import app.chart.element.store.LayerStore;
import app.chart.element.store.layer.BaseLayer;
import app.view.zoom.render.ChartView;
import app.view.zoom.render.ChartView.ChartRenderContext;
import app.chart.series.IndicatorRegistry;
import app.chart.series.KLineSeries;
import app.feature.Element;
import app.line.Line;
import app.line.LineGroup;
import app.chart.drawing.Drawing;
import app.chart.draw.ChartDrawUtils;

import java.util.Iterator;

public class DrawingPainter extends BaseLayer {

    /**
     * One drawer is handed to every line; its linePaint and the "$dash" and "$text" paints are
     * assigned in onInit.
     */
    public LineDrawer lineDrawer = new LineDrawer();

    public DrawingPainter() {
        super("painter.drawing", 201);
    }

    @Override
    public void onEval(Element e, Canvas canvas) {
        ChartRenderContext rc = (ChartRenderContext) e;

        // Removing through the iterator deletes a line from the group while the group is walked,
        // whenever its drawLine returns false.
        for (Iterator<Line> it = rc.chartView.series.renderState.iterate(true); it.hasNext(); ) {
            if (!it.next().drawLine(e, lineDrawer, canvas)) {
                it.remove();
            }
        }
    }

    @Override
    public void onDraw(Element e, Canvas canvas) {
        if (!(((ChartRenderContext) e).chartView.series.hasWindow())) {
            return;
        }

        ChartRenderContext rc = (ChartRenderContext) e;
        ChartView view = rc.chartView;

        KLineSeries series = view.series;
        LineGroup group = series.renderState;
        IndicatorRegistry data = series.indicatorData;

        // Every line in the group draws its selection with the same shared drawer.
        for (Iterator<Line> it = group.iterate(true); it.hasNext(); ) {
            Line line = it.next();
            line.drawSelection(e, lineDrawer, canvas);
        }

        // The title needs the feature to be visible and DRAWING_DRAGGING_POINT_VISIBLE not set to
        // false; an absent key counts as true.
        if (view.feature.visible) {
            Object visible = data.params.get("DRAWING_DRAGGING_POINT_VISIBLE");
            if ((Boolean) (visible != null ? visible : Boolean.TRUE)) {
                Line line = group.selected;
                ChartComponent chart = rc.chartView.component;
                Segment seg = ((LayerStore) chart).getElement(Segment.Anchor.A);

                float left = seg.getLeft();
                float top = seg.getTop();
                float right = seg.getRight();

                // With no selected line, drawing stays null and no title is drawn.
                Drawing drawing = line == null ? null : line.getStyle();
                if (drawing != null) {
                    // label of the point being dragged
                    String title;
                    // The title is picked by the ordinal of the drawing's type: ordinals 0, 1 and
                    // 2 get fixed titles, and any other gets an empty string.
                    switch (drawing.getType().ordinal()) {
                        case 0: {
                            title = "始点";
                            break;
                        }
                        case 1: {
                            title = "終点";
                            break;
                        }
                        case 2: {
                            title = "平行";
                            break;
                        }
                        default: {
                            title = "";
                            break;
                        }
                    }

                    Rect rect = ChartDrawUtils.measureTextCached(title, paint, rectCache);
                    Object color = data.params.get("DRAWING_TEXT_COLOR");
                    // DRAWING_TEXT_COLOR overrides the orange default, and a stored value must be
                    // an Integer for the cast to succeed.
                    paint.setColor((Integer) (color != null ? color : ChartDrawUtils.orange));
                    // Text ends 16px inside the segment's right edge, and its baseline sits at the
                    // text height plus 8px below the top; a 20x12 label with right 500 and top 0
                    // starts at x 464 with its baseline at y 20.
                    canvas.drawText(title, right - rect.width() - 16, top + rect.height() + 8, paint);
                }
            }
        }
    }

    @Override
    public void onInit(Element e, Canvas canvas) {
        float density = getDensity(e);
        IndicatorRegistry data = ((ChartRenderContext) e).chartView.series.indicatorData;

        Object size = data.params.get("DRAWING_TEXT_SIZE");
        // Defaults are 10 for text size and 2 for line width, and stored values must be Floats.
        float textSize = (Float) (size != null ? size : 10F);
        Object width = data.params.get("DRAWING_LINE_WIDTH");
        float lineWidth = (Float) (width != null ? width : 2F);

        // The dash pattern is 3 on and 2 off in density units, so density 2 gives 6px dashes with
        // 4px gaps.
        float dash = 3 * density;
        float gap = 2 * density;

        float[] dashIntervals = {dash, gap};

        // Resetting the paint and clearing the measured-text cache drops settings and sizes from a
        // previous init, since the text size may have changed.
        paint.reset();
        rectCache.clear();

        // The layer's own paint becomes the drawer's line paint, so the colour onDraw sets on
        // paint applies to line drawing too.
        Paint linePaint = lineDrawer.linePaint = paint;
        Paint dashPaint = new Paint();
        Paint textPaint = new Paint();

        // Each init puts new dash and text paints under the same keys, replacing the earlier ones.
        lineDrawer.paints.put("$dash", dashPaint);
        lineDrawer.paints.put("$text", textPaint);

        dashPaint.setPathEffect(new DashPathEffect(dashIntervals, 0));

        // Text size is scaled to pixels, so 10 at density 3 becomes 30, while the line width is
        // passed unscaled.
        textSize = (textSize * density);
        setupPaint(dashPaint, null, true, Color.WHITE, lineWidth, textSize);
        setupPaint(textPaint, null, true, Color.WHITE, lineWidth, textSize);
        setupPaint(linePaint, rectCache, true, Color.WHITE, lineWidth, textSize);
    }
}
