/*
 * Paints a horizontal two-color gradient rectangle as a chart layer. onInit must run before
 * onDraw: it measures the window's visible frame into bounds and puts a LinearGradient shader on
 * the inherited paint, which onDraw then fills across the surface only on passes flagged for
 * redraw.
 */
package app.ui.painter;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import app.view.zoom.ZoomSurfaceView;
import app.feature.Element;
import app.chart.element.Segment;
import app.chart.element.store.layer.BaseLayer;
import app.view.zoom.render.ChartView;

public class GradientPainter extends BaseLayer {
    public Rect bounds = new Rect();
    public int[] gradientColors = new int[] {
        Color.rgb(0x22, 0x4e, 0x52),
        Color.rgb(0x21, 0x2e, 0x37)
    };

    public GradientPainter() {
        super("painter.redraw", 20);

        anchors.add(Segment.Anchor.A);
        anchors.add(Segment.Anchor.B);
        anchors.add(Segment.Anchor.X);
        anchors.add(Segment.Anchor.AY);
        anchors.add(Segment.Anchor.BY);
    }

    @Override
    public void onDraw(Element element, Canvas canvas) {
        ChartView.ChartRenderContext context = (ChartView.ChartRenderContext)element;
        // Only paint when a redraw was requested for this pass
        if (context.attributes.get("$redraw") != Boolean.TRUE) {
            return;
        }
        // The gradient ends at bounds.right but the rect at bounds.width(); for a frame with left
        // 0 and right 1080 both end at 1080, while a nonzero left makes the rect stop before the
        // gradient's end.
        canvas.drawRect(0f, 0f, bounds.width(), context.chartView.surfaceView.getHeight(), paint);
    }

    @Override
    public void onInit(Element element, Canvas canvas) {

        Activity activity = ZoomSurfaceView.unwrapActivity(((ChartView.ChartRenderContext)element).chartView.surfaceView.getContext());

        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(bounds);

        Shader gradient = new LinearGradient(0f, 0f, bounds.right, 0f,
                                             gradientColors[0], gradientColors[1], Shader.TileMode.CLAMP);

        // Reset comes first, since a shader or style set before it would be wiped.
        paint.reset();
        rectCache.clear();

        paint.setShader(gradient);
        paint.setStyle(Paint.Style.FILL);
    }
}
