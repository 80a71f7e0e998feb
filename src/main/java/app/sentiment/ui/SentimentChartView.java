/*
 * Draws one currency's sentiment series as a line over a fixed 48-slot time span, optionally with
 * time labels, dashed horizontal grid lines, vertical axis lines and a filled margin band.
 * setData() must run before the line can be drawn. It pads the series, records its min and max
 * widened by a tenth of the range, builds the labels and clamps the highlight index. onDraw() lays
 * out the plot rectangle from the label size and plots index 0 at the right edge with later points
 * going leftwards. It colours the line from the highlighted value.
 */
package app.sentiment.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.bulletin.BulletinModel;
import app.ui.view.support.PaintUtils;
import app.ui.view.support.ThemeColors;
import app.util.core.ListUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SentimentChartView extends View {
    /**
     * Filled by setData with four relative-hour labels from oldest to newest, plus "now" in the
     * last slot.
     */
    public final String[] labels = new String[5];
    public Paint labelPaint = PaintUtils.createPaint(true, Color.WHITE);
    public Paint fillPaint = PaintUtils.createStyledPaint(true, Paint.Style.FILL, Color.WHITE);
    public Paint linePaint = PaintUtils.createStyledPaint(false, Paint.Style.FILL, ThemeColors.RED);
    public Paint gridPaint = PaintUtils.createArgbPaint(false, Paint.Style.STROKE, 255, 112, 112, 112);
    public Paint axisPaint = PaintUtils.createArgbPaint(false, Paint.Style.STROKE, 255, 112, 112, 112);
    public Rect plotRect;
    public Rect outerRect;
    public Rect labelBounds;
    public BulletinModel data;
    public int textSize;
    public int padding;
    public float minValue;
    /**
     * Index into points whose value chooses the line colour; always clamped into the list's range.
     */
    public int highlightIndex;
    public float maxValue;
    public List<BigDecimal> points;
    /**
     * When set, room is kept below and beside the plot for labels, and grid, axis and margin fill
     * are drawn; otherwise the plot spans the view minus padding.
     */
    public boolean showAxis;

    public SentimentChartView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        float density = getResources().getDisplayMetrics().density;
        float[] distances = {3.f * density, 2.f * density};

        gridPaint.setPathEffect(new DashPathEffect(distances, 0.f));
        linePaint.setStrokeWidth(3.f);
        linePaint.setAntiAlias(true);

        float size = 10.f * density;
        textSize = (int) size;
        padding = (int) (1.f * density);
        labelPaint.setStrokeWidth(2.f);
        labelPaint.setTextSize(size);
    }

    public void setData(BulletinModel data, String currency, int index) {
        this.data = data;
        List<BigDecimal> points = data.valuesFor(currency);

        // Starting at opposite extremes lets the first point set both bounds.
        minValue = Integer.MAX_VALUE;
        maxValue = Integer.MIN_VALUE;

        int desired = 48; // 48 hours
        int n = ListUtils.size(points);
        // Shorter series are padded with zeros to 48 so point spacing stays fixed; a longer series
        // is copied but kept whole, since the loop count is then negative.
        if (n != desired) {
            List<BigDecimal> pts = new ArrayList<>(n);
            if (points != null)
                pts.addAll(points);

            for (int i = 0, m = desired - n; i < m; ++i)
                pts.add(BigDecimal.ZERO);

            points = pts;
        }

        this.points = points;
        for (BigDecimal pt : points) {
            float value = pt.floatValue();

            minValue = Math.min(value, minValue);
            maxValue = Math.max(value, maxValue);
        }

        // Widening by a tenth on each side keeps the line off the top and bottom edges: values
        // 0..50 give gap 5 and a range of -5..55, and a flat series gives gap 0.
        float gap = (maxValue - minValue) / 10.f;
        maxValue += gap;
        minValue -= gap;
        labels[labels.length - 1] = "now";
        highlightIndex = Math.max(0, Math.min(index, points.size() - 1));
        int step = 12;

        // With step 12 these read -48h, -36h, -24h and -12h.
        labels[0] = "-" + (desired + "h");
        labels[1] = ("-" + ((desired - step) + "h"));
        labels[2] = ("-" + ((desired - step * 2) + "h"));
        labels[3] = "-" + step + "h";

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // measure a label height
        labelBounds = PaintUtils.measureTextBounds(labels[0], labelPaint);

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // text label height
        int textHeight = labelBounds.height();
        // text label width
        int textWidth = labelBounds.width();

        // Height reserved under the plot for one label line plus padding.
        int totalHeight = textHeight + padding + textSize;

        // With axis on, half the label width is kept at each side so labels centred on the plot
        // edges still fit.
        int left = !showAxis ? padding : (textWidth + padding) / 2;
        int bottom = height - (!showAxis ? padding : totalHeight);
        int right = width - (!showAxis ? padding : left);
        plotRect = new Rect(left, padding, right, bottom);
        outerRect = new Rect(left - padding, padding - padding, right + padding, bottom + padding);

        if (showAxis) {
            float total = 48;
            float baseLine = getHeight() - labelBounds.height() / 2.f - textSize / 2.f;
            float left1 = plotRect.left;
            float right1 = plotRect.right;

            // Integer division here drops any remainder before the value becomes a float.
            float hk = plotRect.height() / 4;
            float top1 = (float) plotRect.top;
            float bottom1 = (float) plotRect.bottom;

            // wk equals 12 point spacings of width/47, so labels and vertical lines fall every 12
            // points from the left: a 470-pixel plot gives spacing 10 and wk 120.
            float wk = plotRect.width() * (total / (total - 1.f)) / 4.f;
            PaintUtils.drawCenteredText(labels[labels.length - 1], plotRect.right, baseLine, canvas, labelPaint);

            for (int i = 0; i < labels.length - 1; ++i)
                PaintUtils.drawCenteredText(labels[i], wk * i + plotRect.left, baseLine, canvas, labelPaint);

            for (int i = 1; i <= 3; ++i) {
                float y = hk * i + plotRect.top;

                canvas.drawLine(left1, y, right1, y, gridPaint);
            }

            for (int i = 1; i <= 3; ++i) {
                float x = wk * i + plotRect.left;
                canvas.drawLine(x, top1, x, bottom1, axisPaint);
            }
        }

        // points stays null until setData runs, so only the axis part can be drawn before then.
        if (points == null)
            return;

        BigDecimal last;
        int n = points.size();

        int color = data.colorFor(last = points.get(highlightIndex));
        linePaint.setColor(getResources().getColor(color));

        float height1 = plotRect.height();
        float b = plotRect.bottom;

        float diff = maxValue - minValue;
        // After setData the list holds at least 48 points, so n - 1 is never zero.
        float wPerPoint = plotRect.width() / (float) (n - 1);


        float lastX = 0;
        float lastY = 0;

        for (int i = 0; i < n; ++i) {
            // Index 0 sits at the right edge and each later point steps one spacing to the left.
            float value = plotRect.right - i * wPerPoint;

            last = points.get(i);
            // A flat range puts the line at mid-height. Otherwise the value is scaled into
            // 0..height1 and subtracted from the bottom, because canvas y grows downward.
            float yPoint = diff == 0.f ? height1 / 2 : ((last.floatValue() - minValue) * height1 / diff);

            // lastX of 0 means no earlier point exists, so the first point only sets the start of
            // the next segment.
            if (lastX != 0)
                canvas.drawLine(lastX, lastY, value, b - yPoint, linePaint);

            lastX = value;
            lastY = b - yPoint;
        }

        // The four rectangles paint over the band between plotRect and outerRect, covering
        // anything the line stroke drew past the plot edge.
        if (showAxis) {
            canvas.drawRect(outerRect.left, outerRect.top, outerRect.right, plotRect.top, fillPaint);
            canvas.drawRect(outerRect.left, plotRect.top, plotRect.left, plotRect.bottom, fillPaint);
            canvas.drawRect(plotRect.right, plotRect.top, outerRect.right, plotRect.bottom, fillPaint);
            canvas.drawRect(outerRect.left, plotRect.bottom, outerRect.right, outerRect.bottom, fillPaint);
        }
    }
}
