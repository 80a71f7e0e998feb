/*
 * Draws the sentiment chart for one statement, using public fields that the card sets before
 * invalidating it. onDraw rebuilds the plot rectangle only when the canvas size changes, then
 * paints four tinted quadrants. When a statement is present, currentValue passes its check and
 * unitHeight is above zero, it also draws price levels, percent lines and long and short bars for
 * each row. The axes and border are drawn last in every case. drawGridLine and formatValue place
 * and format the level labels. Touch events go only to a scale gesture detector with a
 * ZoomListener.
 */
package app.sentiment.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.amount.Formatters;
import app.chart.draw.ChartDrawUtils;
import app.trade.snapshot.AccountStatement;
import app.trade.snapshot.PositionDetail;
import app.ui.view.support.PaintUtils;
import app.ui.view.support.ThemeColors;
import app.util.core.BigDecimalUtils;
import app.util.core.ListUtils;
import app.util.core.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Draws a four-quadrant chart: horizontal grid lines labelled with values around the statement
 * price, two vertical percent lines, and long/short bars per row scaled against currentValue.
 */
public class SentimentChartView2 extends View {
    public ScaleGestureDetector scaleDetector;

    /**
     * Starting at Short.MIN_VALUE makes the card's first comparison with a real symbol id fail, so
     * unitHeight is computed on the first refresh.
     */
    public Short sentimentId = Short.MIN_VALUE;
    public AccountStatement statement;
    public int total;
    public int barMargin;
    /**
     * unitHeight is the number of bar rows in each half of the plot; it also scales the price span
     * that half the plot covers.
     */
    public int unitHeight;

    /**
     * currentValue is the largest single long or short share; a bar with this share fills half the
     * plot width.
     */
    public BigDecimal currentValue;
    /**
     * maxValue sets the spacing between price levels in unscaled units; onDraw shifts it by the
     * statement's scale.
     */
    public BigDecimal maxValue = new BigDecimal("500");

    public int viewWidth;
    public int viewHeight;
    public Rect plotRect;
    public Rect labelBounds;

    public Paint textPaint = PaintUtils.createPaint(true, Color.WHITE);
    public Paint axisPaint = PaintUtils.createStyledPaint(true, Paint.Style.FILL, Color.WHITE);
    public Paint gridPaint = PaintUtils.createArgbPaint(false, Paint.Style.STROKE, 0xFF, 128, 128, 128);
    public Paint positivePaint = PaintUtils.createStyledPaint(false, Paint.Style.FILL, ThemeColors.RED);
    public Paint negativePaint = PaintUtils.createStyledPaint(false, Paint.Style.FILL, ThemeColors.BLUE);

    public Paint redFillPaint = PaintUtils.createArgbPaint(false, Paint.Style.FILL, 0x30, 0xFF, 0x00, 0x00);
    public Paint blueFillPaint = PaintUtils.createArgbPaint(false, Paint.Style.FILL, 0x30, 0x00, 0x80, 0xCC);

    public SentimentChartView2(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context);
    }

    private void initView(Context context) {
        // disable hardware acceleration
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // setup render
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float density = metrics.density;
        // The grid dashes are 3 dp drawn and 2 dp skipped, converted to pixels with the screen
        // density.
        float[] intervals = new float[]{3 * density, 2 * density};
        gridPaint.setPathEffect(new DashPathEffect(intervals, 0));
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(10 * density);

        // setup scalar
        scaleDetector = new ScaleGestureDetector(context, new ZoomListener(this));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = canvas.getHeight();
        int w = canvas.getWidth();

        // compute view rect
        if (viewWidth != w || viewHeight != h) {
            viewWidth = w;
            viewHeight = h;

            this.labelBounds = PaintUtils.measureTextBounds("888.88", textPaint); // max label

            // The plot is inset on both sides by the width of the widest label plus 20. The bottom
            // leaves room for the label height plus 40 for the percent labels.
            int labelWidth = labelBounds.width() + 20;
            int labelHeight = labelBounds.height() + 40;
            int l = labelWidth;
            int t = 20;
            int r = viewWidth - labelWidth;
            // Integer division rounds the bottom down to an even number. For example, viewHeight
            // 301 and labelHeight 60 give 240, so with top 20 the centre falls exactly on 130.
            int b = (viewHeight - labelHeight) / 2 * 2; // even height
            plotRect = new Rect(l, t, r, b);
        }

        // plot center
        float midX_ = plotRect.centerX();
        float midY_ = plotRect.centerY();

        // draw quadrant backgrounds
        canvas.drawRect(plotRect.left, plotRect.top, midX_, midY_, redFillPaint);
        canvas.drawRect(midX_, plotRect.top, plotRect.right, midY_, blueFillPaint);
        canvas.drawRect(plotRect.left, midY_, midX_, plotRect.bottom, blueFillPaint);
        canvas.drawRect(midX_, midY_, plotRect.right, plotRect.bottom, redFillPaint);

        // draw levels
        if (statement != null && BigDecimalUtils.isPositive(currentValue) && unitHeight > 0) {
            if (!BigDecimalUtils.isNullOrZero(statement.price)) {
                // Price labels sit midway between the plot's right edge and the view's right edge.
                // Percent labels sit midway between the plot's bottom and the view's bottom.
                float labelX_1 = (viewWidth + plotRect.right) / 2.0F;
                float labelY_1 = (viewHeight + plotRect.bottom) / 2.0F;

                int left = plotRect.left;
                int right = plotRect.right;
                int top = plotRect.top;
                int bottom = plotRect.bottom;
                int midX = plotRect.centerX();
                int midY = plotRect.centerY();
                // One pixel is taken off the half height for the axis, which is drawn 1 px on each
                // side of the centre.
                float halfPlotHeight = plotRect.height() / 2f - 1.0F;

                short priceStep = statement.step;
                byte priceScale = statement.scale;
                // level is maxValue with the decimal point moved left by priceScale places; 500
                // with priceScale 2 gives 5.00.
                BigDecimal level = maxValue.movePointLeft(priceScale);

                Paint textPaint = this.textPaint;
                Paint gridPaint = this.gridPaint;
                BigDecimal curMax = this.currentValue;
                BigDecimal price = statement.price;
                // basePos is the price cut down to a multiple of level. For example, price
                // 123.45 with level 5.00 leaves a remainder of 3.45 and gives basePos 120.00.
                BigDecimal priceRemainder = price.remainder(level);
                BigDecimal basePos = price.subtract(priceRemainder);

                // height is the value span that half the plot covers: priceStep * unitHeight /
                // 10^priceScale.
                float height = priceStep * unitHeight / (float) Math.pow(10, priceScale);
                float refNegY = midY;
                float zeroY = refNegY + 1.0F;
                // The base level is drawn below the centre by the remainder converted to pixels.
                // For example, priceStep 100, unitHeight 7 and priceScale 2 give height 7.0. With
                // halfPlotHeight 109 and remainder 3.45, the base level lands 1 + 54 px below the
                // centre, and the level step is 5 × 109 / 7 ≈ 77.9 px.
                float refPosY = zeroY + Math.round(priceRemainder.floatValue() * halfPlotHeight / height);
                float negY = refPosY - 2.0F;
                float step = level.floatValue() * halfPlotHeight / height;
                // Labels use one decimal place fewer than priceScale.
                int scale = priceScale - 1;

                // draw value in center
                ChartDrawUtils.drawCenteredText(formatValue(price, scale), labelX_1, refNegY, canvas, this.textPaint);

                // draw the level below the price
                if (refPosY != zeroY) {
                    drawGridLine(canvas, basePos, scale, labelX_1, refPosY, refNegY);
                }

                // draw multiple levels
                float posY = refPosY;
                BigDecimal baseNeg = basePos;
                // Each pass adds one level above, at a higher value, and one below, at a lower
                // value, until both sides leave the plot. refNegY and refPosY remember the last
                // labelled positions, so labels that are too close are skipped.
                while (Math.round(negY) > top || Math.round(posY) < bottom) {
                    basePos = basePos.add(level);
                    baseNeg = baseNeg.subtract(level);

                    negY -= step;
                    posY += step;

                    float negY_ = Math.round(negY);
                    float posY_ = Math.round(posY);
                    if (negY_ >= top) {
                        refNegY = drawGridLine(canvas, basePos, scale, labelX_1, negY_, refNegY);
                    }

                    if (posY_ <= bottom) {
                        refPosY = drawGridLine(canvas, baseNeg, scale, labelX_1, posY_ - 1.0F, refPosY);
                    }
                }

                // draw max
                int percentScale = curMax.scale() - 2;
                BigDecimal groupPercent = new BigDecimal(2);
                BigDecimal maxPercent = curMax.multiply(Formatters.HUNDRED);
                String text = StringUtils.concat(formatValue(maxPercent, percentScale), "%");
                // drawStep is half of the usable half-width, so the inner percent lines fall at a
                // quarter and three quarters of the plot.
                float drawStep = (plotRect.width() / 2f - 1.0F) / 2;

                // draw each level
                curMax = curMax.multiply(Formatters.HUNDRED).divide(groupPercent, percentScale, RoundingMode.HALF_UP);
                ChartDrawUtils.drawCenteredText("0%", midX, labelY_1, canvas, textPaint);
                ChartDrawUtils.drawCenteredText(text, left, labelY_1, canvas, textPaint);
                ChartDrawUtils.drawCenteredText(text, right, labelY_1, canvas, textPaint);

                // With c fixed at 2, this loop runs once, for i = 1, drawing one inner line and
                // label on each side.
                for (int i = 1, c = 2; i < c; i++) {
                    float percentLeft = midX - (i * drawStep);
                    float percentRight = midX + (i * drawStep);

                    String percent = StringUtils.concat(formatValue(curMax.multiply(BigDecimal.valueOf(i)), percentScale), "%");
                    canvas.drawLine(percentRight, top, percentRight, bottom, gridPaint);
                    ChartDrawUtils.drawCenteredText(percent, percentRight, labelY_1, canvas, textPaint);
                    canvas.drawLine(percentLeft, top, percentLeft, bottom, gridPaint);
                    ChartDrawUtils.drawCenteredText(percent, percentLeft, labelY_1, canvas, textPaint);
                }
            }

            // draw positions
            AccountStatement statement = this.statement;
            // Bars are drawn even when the price is zero, as long as the outer guard holds.
            float currentValue = this.currentValue.floatValue();
            midX_ = plotRect.centerX();
            midY_ = plotRect.centerY();

            float halfPlotWidth = plotRect.width() / 2f - 1.0F;
            // barHeight splits half the plot into unitHeight rows.
            float barHeight = (plotRect.height() / 2f - 1.0F) / unitHeight;
            float total = statement.longVolume + statement.shortVolume;
            for (int i = 0, c = ListUtils.size(statement.positions); i < c; i++) {
                PositionDetail position = statement.positions.get(i);

                long long_ = position.longVolume;
                long short_ = position.shortVolume;
                short offset = position.offset;

                // Offsets of 0 and above stack upward from 1 px above the axis, and negative
                // offsets stack downward from 1 px below it. Offset 0 fills the row just above the
                // centre, and offset -1 fills the row just below it.
                float midY = midY_ + 1.0F * (offset >= 0 ? -1 : 1);
                float top = midY + barHeight * -(offset + 1);
                float bottom = top + barHeight;

                // Rows that would extend past the plot are skipped rather than clipped.
                if (top < plotRect.top) continue;
                if (bottom > plotRect.bottom) continue;

                if (long_ > 0) {
                    float left = midX_ + 1.0F;
                    // The row's share is capped at currentValue and then divided by it. With
                    // currentValue 0.25 and total 1200, a long volume of 300 fills the whole
                    // half-width and 150 fills half of it.
                    float right = left + (halfPlotWidth * Math.min(long_ / total, currentValue) / currentValue);
                    canvas.drawRect(left, top, right, bottom, positivePaint);
                }

                if (short_ > 0) {
                    float right = midX_ - 1.0F;
                    float left = right - (halfPlotWidth * Math.min(short_ / total, currentValue) / currentValue);
                    canvas.drawRect(left, top, right, bottom, negativePaint);
                }
            }
        }

        // draw axes and border
        int l = plotRect.left;
        int r = plotRect.right;
        int t = plotRect.top;
        int b = plotRect.bottom;

        // Colour and style are set again on every draw because the same paint is switched to a
        // grey stroke for the border below.
        axisPaint.setColor(Color.WHITE);
        axisPaint.setStyle(Paint.Style.FILL);
        // Both axes are 2 px bands through the plot centre.
        canvas.drawRect(l, midY_ - 1, r, midY_ + 1, axisPaint);
        canvas.drawRect(midX_ - 1, t, midX_ + 1, b, axisPaint);

        axisPaint.setColor(0xFF808080);
        axisPaint.setStyle(Paint.Style.STROKE);
        // The border sits one pixel outside the plot, so it does not overlap the bars.
        canvas.drawRect(l - 1, t - 1, r + 1, b + 1, axisPaint);
    }

    // 处理 Canvas 的网格值绘制；与上一个标签距离足够时才绘制标签。
    public float drawGridLine(Canvas canvas, BigDecimal text, int scale, float x, float y, float refY) {
        // A label is drawn only when it is more than the label height plus 3 px away from the last
        // drawn label. The line itself is always drawn.
        boolean draw = (Math.abs(y - refY) > (labelBounds.height() + 3.0F));
        if (draw) {
            ChartDrawUtils.drawCenteredText(formatValue(text, scale), x, y, canvas, textPaint);
        }
        canvas.drawLine(plotRect.left, y, plotRect.right, y, gridPaint);
        // Returning the old reference when nothing is drawn makes the next distance check measure
        // from the last label actually drawn.
        return draw ? y : refY;
    }

    // 处理 Canvas 的数值格式化，并使用 4 舍 5 入策略, 比如 2 精度，123.000 显示为 123.00；null 时为空串。
    public String formatValue(BigDecimal value, int scale) {
        return value == null ? "" : value.setScale(scale, RoundingMode.HALF_UP).toString();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Without a detector, events are not consumed; otherwise only what the scale detector
        // handles is consumed.
        return scaleDetector != null && scaleDetector.onTouchEvent(event);
    }
}
