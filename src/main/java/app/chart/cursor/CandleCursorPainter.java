package app.chart.cursor;

import android.graphics.Canvas;
import android.graphics.Color;

import cn.zaldetec.erebor.mid.app.domain.glossary.ChartPattern;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartScale;

import app.chart.draw.ChartDrawUtils;
import app.chart.drawing.PointBuffer;
import app.chart.element.Segment;
import app.chart.element.store.LayerStore;
import app.chart.element.store.layer.BaseLayer;
import app.chart.model2.Quote;
import app.chart.series.ChartWindow;
import app.chart.series.IndicatorRegistry;
import app.chart.series.KLineSeries;
import app.feature.Element;
import app.view.zoom.render.ChartView;
import app.view.zoom.render.ChartView.ChartRenderContext;

/**
 * Draws the window's bars in the main area in the chart pattern: a candle as a body from open to
 * close with a wick from low to high, an OHLC bar as a line from low to high with the open ticked
 * left and the close right, the line as one line through the closes. A bar that closes at or above
 * its open takes the ascending candle colour, one below the descending one.
 */
public class CandleCursorPainter extends BaseLayer {

    /**
     * Under the indicators (101), the drawings (201) and the cursor (999 and up).
     */
    public CandleCursorPainter() {
        super("painter.cursor.candle", 100);
        anchors.add(Segment.Anchor.A);
    }

    @Override
    public void onDraw(Element elm, Canvas canvas) {
        ChartView chartView = ((ChartRenderContext) elm).chartView;
        if (!chartView.series.hasWindow()) {
            return;
        }
        KLineSeries series = chartView.series;
        ChartWindow window = series.window;
        ChartScale chartScale = series.settings.chartScale;
        ChartPattern pattern = series.settings.chartPattern;
        IndicatorRegistry indicatorData = series.indicatorData;
        Segment mainSegment = ((LayerStore) chartView.component).getElement(Segment.Anchor.A);
        Object ascColor = indicatorData.params.get("CHART_CANDLE_COLOR_ASC");
        int asc = (Integer) (ascColor != null ? ascColor : Color.GREEN);
        Object descColor = indicatorData.params.get("CHART_CANDLE_COLOR_DESC");
        int desc = (Integer) (descColor != null ? descColor : Color.RED);
        // The line of closes maps its prices into the main area as ChartWindow.valueToY does.
        double min = window.getMinValue(true);
        double ratio = mainSegment.getAvailableHeight() / (window.getMaxValue(true) - min);
        float bottom = mainSegment.getBottom();
        float barWidth = chartScale.getWidth();
        // Bodies and ticks take 70% of a bar's width, leaving a gap between neighbours.
        float half = barWidth * 0.35f;
        int count = window.count();
        // The newest bar's centre, where the indicator renderers place it: with right 1000, width
        // 10, center 5 and scroll offset 3 it is 965.
        float newestX = mainSegment.getRight() - barWidth * (window.scrollOffset() + 1) + chartScale.getCenter();
        PointBuffer closes = styleFor("CLOSE");
        double previousClose = 0.0;
        for (int index = 0; index < count; index++) {
            Quote quote = window.tickAt(index);
            float x = newestX - (count - 1 - index) * barWidth;
            float open = window.valueToY(mainSegment, quote.getOpen());
            float close = window.valueToY(mainSegment, quote.getClose());
            float high = window.valueToY(mainSegment, quote.getHigh());
            float low = window.valueToY(mainSegment, quote.getLow());
            paint.setColor(quote.getClose() >= quote.getOpen() ? asc : desc);
            if (pattern == ChartPattern.LINE) {
                // The first bar has no previous close (0.0), so drawLineSegment skips it.
                drawLineSegment(x - barWidth, previousClose, x, quote.getClose(), bottom, min, ratio, closes);
            } else if (pattern == ChartPattern.OHLC) {
                canvas.drawLine(x, high, x, low, paint);
                canvas.drawLine(x - half, open, x, open, paint);
                canvas.drawLine(x, close, x + half, close, paint);
            } else {
                canvas.drawLine(x, high, x, low, paint);
                // A bar that opens and closes alike keeps a body 1 px high.
                float top = Math.min(open, close);
                canvas.drawRect(x - half, top, x + half, Math.max(top + 1f, Math.max(open, close)), paint);
            }
            previousClose = quote.getClose();
        }
        paint.setColor(asc);
        ChartDrawUtils.drawPoints(closes, canvas, paint, true);
    }

    /**
     * Wicks, OHLC bars and the line of closes are 1 dp wide.
     */
    @Override
    public void onInit(Element elm, Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(getDensity(elm));
    }
}
