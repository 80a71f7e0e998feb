/*
 * Pinch-zoom handler that resizes SentimentChartView2's unitHeight. onScaleBegin records the
 * current unitHeight as the base. Each onScale divides that base by the scale factor, clamps the
 * result between chart.barMargin and chart.total, and invalidates only on a change; for example,
 * base 40 with factor 2 gives 20.
 */
package app.sentiment.ui;

import android.view.ScaleGestureDetector;

public class ZoomListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final SentimentChartView2 chart;
    public int startSpan;

    public ZoomListener(SentimentChartView2 chart) {
        super();
        this.chart = chart;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = detector.getScaleFactor();
        if (scale <= 0)
            return false;

        int va = startSpan;
        int vb = Math.round(va / scale);
        // limit max zoom in
        vb = Math.max(vb, chart.barMargin);
        // limit max zoom out
        vb = Math.min(vb, chart.total);

        if (chart.unitHeight != vb) {
            chart.unitHeight = vb;
            chart.invalidate();
        }

        // Returning false makes the detector keep accumulating, so the scale factor stays relative
        // to the gesture start, matching the fixed base it divides.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        startSpan = chart.unitHeight;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        startSpan = 0;
    }
}
