/*
 * Draws a multi-series strength line chart inside a LinearLayout: a bordered plot area, value grid
 * lines, time-axis labels with alternating bands, one line per series, and a slider strip with a
 * triangle marker under the plot. A legend of eight inflated items is refilled on each draw from
 * symbols ranked at the selected index. refreshChart copies statistics from the presenter's model
 * and invalidates, and onDraw reads that data. onTouchEvent turns drags that begin below the plot
 * into a new selectedIndex and calls refreshChart. selectedKey and selectedIndex are shared
 * between touch handling and drawing, and nothing draws or reacts until presenter is set and its
 * view is attached.
 */
package app.sentiment.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.StrengthQueryPeriod;

import app.cache.company.model.ProductCatalog;
import app.amount.Formatters;
import app.state.LifecycleEvent;
import app.chart.draw.ChartDrawUtils;
import app.ui.view.support.PaintUtils;
import app.ui.view.support.ThemeColors;
import app.ui.view.support.ViewUtils;
import app.bulletin.BulletinModel;
import app.bulletin.BulletinPage;
import app.bulletin.heatmap.StrengthPageFragment;
import app.indicator.series.IndicatorModel;
import app.indicator.series.IndicatorSeries;
import app.util.core.ListUtils;
import app.util.core.MapUtils;
import app.util.core.StringUtils;
import app.chart.model2.GenericPair;
import app.util.text.Strings;

import java.util.List;
import java.util.Map;

import jp.lightfx.fx.R;

public class StrengthChartView extends LinearLayout {

    /**
     * Holds pixel sizes set in the constructor, a Path reused for the marker triangle, and the
     * touching flag, which is true only while a drag that began below chartRect is in progress.
     */
    public final ChartDrawState touchState = new ChartDrawState();
    /**
     * Applied on both the left and right of chartRect; half of it is the x centre of the value
     * labels and the touch overshoot range.
     */
    public int leftPadding;
    public int topPadding;
    public int bottomPadding;
    /**
     * Passed to formatFloat for every value-axis label.
     */
    public int decimalPlaces = 4;
    /** Pixel dimensions this view was last drawn at. */
    public int lastWidth;
    /**
     * Both start at 0, so the first draw at a real size builds chartRect and bottomRect.
     */
    public int lastHeight;
    /** The chart's drawing rectangle. */
    public Rect chartRect;
    /**
     * Strip of height 2 * barHeight along the bottom edge; its top is the triangle apex, and the
     * time labels sit midway between chartRect.bottom and this top.
     */
    public Rect bottomRect;
    /** The data for this chart. */
    public ProductCatalog chartData;

    /**
     * The index of the currently selected value in the <code>indicator</code> series.
     */
    public int selectedIndex = Integer.MAX_VALUE;
    /** The key of the currently selected series. */
    public String selectedKey;

    /** The strength heatmap instance. */
    public StrengthPageFragment presenter;


    /* Generic tools. */
    /** Paint object used for drawing chart. */
    public Paint textPaint;
    /** Paint object used for drawing chart series. */
    public Paint seriesPaint;
    /** Paint object used for chart stripes. */
    public Paint bandPaint;
    /** Paint object used for drawing grid lines. */
    public Paint gridPaint;
    /** A cache of the currently measured label bounds. */
    public GenericPair<String, Rect> textBoundsCache;
    /**
     * Parent of the eight legend items; each child's tag is its ItemHolder.
     */
    public LinearLayout legendLayout;

    /**
     * Constructs this chart using the given context. Sets up the styles.
     *
     * @param context The context to construct this in.
     * @param attrs The attribute set for styling.
     */
    public StrengthChartView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        // Pairs the last measured date pattern with its bounds, so text is re-measured only when
        // the pattern changes.
        this.textBoundsCache = new GenericPair<>();
        /* Paint objects used for drawing. */
        this.textPaint = PaintUtils.createPaint(true, Color.WHITE);
        this.seriesPaint = PaintUtils.createStyledPaint(false, Paint.Style.FILL, ThemeColors.RED);
        // bandPaint is mostly transparent white for the alternating time bands, and gridPaint is
        // opaque grey for the border, grid and tick lines; textPaint (white) also fills the slider
        // line, triangle and marker bar.
        this.bandPaint = PaintUtils.createArgbPaint(false, Paint.Style.FILL, 0x16, 0xff, 0xff, 0xff);
        this.gridPaint = PaintUtils.createArgbPaint(false, Paint.Style.FILL, 0xff, 0x80, 0x80, 0x80);

        // Inflation must come before the findViewById lookup of the legend parent below.
        LinearLayout.inflate(getContext(), R.layout.de, this);
        /* Configure the view. */
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // A LinearLayout skips onDraw by default, so without this call no chart would be painted.
        setWillNotDraw(false);

        this.seriesPaint.setAntiAlias(true);
        // Converts dp to px. With density 2, text is 20 px, leftPadding 94, topPadding 20 and
        // bottomPadding 120.
        float density = getResources().getDisplayMetrics().density;
        this.textPaint.setStrokeWidth(2f);
        this.textPaint.setTextSize(density * 10); // 设置数字大小
        this.leftPadding = (int) (47 * density);
        this.topPadding = (int) (10 * density);
        this.bottomPadding = (int) (60 * density);

        // With density 2, barHeight is 30 px, so bottomRect is 60 px tall and the triangle is 24
        // px high.
        touchState.barHeight = 15 * density;
        touchState.markerStroke = 1 * density;
        touchState.markerRadius = 4 * density;
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        legendLayout = (LinearLayout) findViewById(R.id.f9);
        // A fixed set of eight items is built once; onDraw shows the first n for n ranked symbols
        // and hides the rest.
        for (int i = 0; i < 8; i++) {
            RelativeLayout legendItem = (RelativeLayout) layoutInflater.inflate(R.layout.da, null, false);
            // Clicks pass through a 600 ms debounce wrapper before reaching the listener, which is
            // given this view.
            legendItem.setOnClickListener(new ViewUtils.DebouncedClickListener(600L, new SearchTextListener(this)));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Weight 1 gives each legend item an equal share of the legend's space.
            layoutParams.weight = 1;
            legendItem.setLayoutParams(layoutParams);
            // Storing the holder as the tag lets onDraw reach the child views without repeated
            // lookups.
            legendItem.setTag(new ItemHolder(legendItem));
            legendLayout.addView(legendItem);
        }
    }

    /**
     * Update market strength and trigger redrawing.
     */
    public void refreshChart() {
        // Does nothing until a presenter with an attached view exists, matching the guard in
        // onDraw.
        if (this.presenter == null || this.presenter.isViewDetached()) {
            return;
        }
        BulletinModel bulletinModel = (BulletinModel) this.presenter.getModel();
        // The raw index is passed, so the label code may receive -1 or Integer.MAX_VALUE when the
        // slider is past either end.
        this.presenter.updateDateLabel(this.selectedIndex);
        // The data is swapped before invalidate, so the next onDraw draws the fresh statistics.
        this.chartData = bulletinModel.statistics;
        invalidate();
    }

    /**
     * Handles view draw events. Finds the rectangles to draw, then plots the historical data series in
     * the corresponding chart rectangle.
     *
     * @param canvas The canvas to draw upon.
     */
    @Override
    public void onDraw(final Canvas canvas) {
        /* No drawing until all inputs are collected. */
        if (this.presenter == null || this.presenter.isViewDetached()) {
            return;
        }
        // Rectangles are rebuilt only when the canvas size changes. For 1080x600 at density 2,
        // chartRect is (94,20,986,480) and bottomRect is (94,540,986,600).
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        /* Initialize the rectangles if needed. */
        if (this.lastWidth != w || this.lastHeight != h) {
            this.lastWidth = w;
            this.lastHeight = h;
            this.chartRect = new Rect(this.leftPadding, this.topPadding, this.lastWidth - this.leftPadding,
                    this.lastHeight - this.bottomPadding);
            this.bottomRect = new Rect(this.leftPadding, h - (int) (this.touchState.barHeight * 2), w - this.leftPadding, h);
        }
        /* Draw the four sides of the border. */
        canvas.drawLine(this.chartRect.left, this.chartRect.top, this.chartRect.right, this.chartRect.top, this.gridPaint);
        // The border is drawn before the data check, so an empty chart still shows its frame.
        canvas.drawLine(this.chartRect.left, this.chartRect.top, this.chartRect.left, this.chartRect.bottom, this.gridPaint);
        canvas.drawLine(this.chartRect.right, this.chartRect.top, this.chartRect.right, this.chartRect.bottom, this.gridPaint);
        canvas.drawLine(this.chartRect.left, this.chartRect.bottom, this.chartRect.right, this.chartRect.bottom,
                this.gridPaint);
        /* Nothing more to draw until data has been read. */
        ProductCatalog productCatalog = this.chartData;
        if (productCatalog == null) {
            return;
        }
        // Index of the last point; an empty catalog gives -1.
        int denominator = productCatalog.length() - 1;
        IndicatorModel indicatorModel = productCatalog.detail;

        BulletinModel bulletinModel = (BulletinModel) this.presenter.getModel();
        // Clamps the selection into 0..last for ranking. With 50 points, Integer.MAX_VALUE becomes
        // 49 and -1 becomes 0.
        int ranking = Math.max(0, Math.min(this.selectedIndex, denominator));
        // The order of this list decides which legend slot each symbol fills.
        List<IndicatorModel.RankedSymbol> symbols = indicatorModel.rankSymbols(bulletinModel.ratingState.fee.getStrengths(), ranking);


        int size = ListUtils.size(symbols);
        for (int i = 0; i < size; i++) {
            // Slot i reuses legend child i.
            View legendItem = this.legendLayout.getChildAt(i);
            String symbol = symbols.get(i).symbol;
            legendItem.setVisibility(View.VISIBLE);
            ItemHolder tag = (ItemHolder) legendItem.getTag();
            // Null-safe, so no item is highlighted when selectedKey is null.
            final boolean highlight = StringUtils.equalsNullSafe(symbol, this.selectedKey);
            ImageView iconView = tag.iconView;
            ViewUtils.setImageResourceIfChanged(iconView, symbol, new CurrencyText(this, symbol));

            TextView labelView = tag.labelView;
            ViewUtils.setTextIfChanged(labelView, symbol, new StringValue(symbol));

            // The first entry of the symbol's int array goes to indicatorFrame when the item is
            // not highlighted and to highlightFrame when it is, and the other frame gets 0. A
            // symbol with no entry gives 0 to both.
            int[] resourceIds = MapUtils.getOrNull(indicatorModel.resourceIds, symbol);
            int tag1 = 0;
            if (resourceIds != null) {
                tag1 = resourceIds[0];
            }
            int tag2 = highlight ? 0 : tag1;
            FrameLayout indicatorFrame = tag.indicatorFrame;
            ViewUtils.setTagAndBackground(indicatorFrame, tag2, tag2);

            int tag3 = highlight ? tag1 : 0;
            FrameLayout highlightFrame = tag.highlightFrame;

            ViewUtils.setTagAndBackground(highlightFrame, tag3, tag3);
        }
        // Hides the slots past the ranked count so stale symbols from an earlier draw disappear.
        int child = this.legendLayout.getChildCount();
        for (int i = size; i < child; i++) {
            this.legendLayout.getChildAt(i).setVisibility(View.GONE);
        }


        /* Draw the axes, grid lines and axis labels. */
        IndicatorSeries indicatorSeries = indicatorModel.chartSeries;
        // Without a chart series only the border and legend are drawn.
        if (indicatorSeries != null) {
            if (productCatalog.length() > 0) {
                int intervalIndex = productCatalog.length() - 1;

                float min = indicatorSeries.minValue;
                float max = indicatorSeries.maxValue;
                String pattern;
                StrengthQueryPeriod period = bulletinModel.ratingState.fee.getPeriod();

                // Y01 labels show month/day, Y10 year/month, and every other period hour:minute.
                // The pattern string itself is measured as the width of a typical label.
                switch (period) {
                    case Y01:
                        pattern = "MM/dd";
                        break;
                    case Y10:
                        pattern = "yy/MM";
                        break;
                    default:
                        pattern = "HH:mm";
                        break;
                }
                final Paint p = this.textPaint;
                GenericPair<String, Rect> m = this.textBoundsCache;
                Rect r;
                // Reuses the cached bounds when the pattern matches the last one measured.
                if (StringUtils.equalsNullSafe(m.first, pattern)) {
                    r = m.second;
                } else {
                    m.first = pattern;
                    m.second = r = PaintUtils.measureTextBounds(pattern, p);
                }


                float cy = this.chartRect.top;
                float top = this.chartRect.top;
                float width = this.chartRect.width();
                float height = this.chartRect.height();
                float bottom = this.chartRect.bottom;


                // Splits the value range into eight steps. yOffset = (max - 1) % step shifts the
                // lines so one falls on value 1, and the loop from -1 covers a shift of up to one
                // step either way. With height 460, min 0 and max 1.9, the step is 0.2375, the
                // offset 0.1875 and dy about 45 px, so the first line sits 45 px below the top,
                // labelled 1.7125.
                int numYLabels = 8;
                float yLabelDelta = height / numYLabels;
                float yValueDelta = (max - min) / numYLabels;

                float yOffset = (max - 1) % yValueDelta;
                float dy = yOffset * yLabelDelta / yValueDelta;
                cy += dy;

                for (int i = -1; i <= numYLabels; i++) {
                    // Rounded to whole pixels. Lines outside the plot are skipped, and lines on
                    // the top or bottom edge get a label but no extra line, since the border
                    // already covers them.
                    float y = Math.round(i * yLabelDelta + cy);
                    if (y < top || y > bottom) {
                        continue;
                    }
                    float value = max - yOffset - i * yValueDelta;
                    if (y > top && y < bottom) {
                        canvas.drawLine(this.chartRect.left, y, this.chartRect.right, y, this.gridPaint);
                    }
                    // Labels are centred in the left padding, at half of chartRect.left.
                    PaintUtils.drawCenteredText((ChartDrawUtils.formatFloat(value, this.decimalPlaces)), this.chartRect.left / 2f, y, canvas, this.textPaint);
                }

                // 显示X坐标
                // 计算需要显示的数量
                int numXLabels = 6;
                // Points per label step, chosen so at most six steps span the data. With 50 points
                // (last index 49), ceil(49 / 6.0) = 9.
                int intervalMultiplier = (int) Math.ceil(intervalIndex / (double) numXLabels) ;

                // 画X的坐标
                float deltaY = r.height() / 3f;
                // Pixels per point: 892 / 49 is about 18.2 for the example rect.
                float deltaX = this.chartRect.width() / (float) intervalIndex;

                // Ticks run down from the plot's bottom edge by a third of the label height;
                // labels are centred at endY.
                float startY = this.chartRect.bottom;
                float endY = (this.chartRect.bottom + bottomRect.top) / 2f;

                // For TDY or a single point, every point is a label candidate, walked from right
                // to left. Position i is labelled with valueAt(last - i), so index 0 of the
                // catalog sits at the right edge.
                if (period == StrengthQueryPeriod.TDY || intervalIndex == 0) {
                    float prevEndX = width;

                    for (int i = intervalIndex; i >= 0; i--) {
                        long time = productCatalog.valueAt(intervalIndex - i);

                        float startX = this.chartRect.left;
                        if (intervalIndex != 0) {
                            startX += i * width / (float) intervalIndex;
                        }
                        // The rightmost candidate is always drawn; others need 1.5 label widths of
                        // space from the last one drawn. With labels 40 px wide and 18.2 px per
                        // point, every fourth point gets a label (72.8 > 60).
                        if (startX < prevEndX - r.width() * 1.5 || i == intervalIndex) {
                            canvas.drawLine(startX, startY, startX, startY + deltaY, gridPaint);
                            String label = Formatters.formatIdOr((long) time, pattern, "");
                            PaintUtils.drawCenteredText(label, startX, endY, canvas, this.textPaint);
                            prevEndX = startX;
                        }
                    }
                } else {
                    // Starting at Integer.MAX_VALUE lets the first label always pass the spacing
                    // test. Seven slots are walked, i = 6..0, each intervalMultiplier points
                    // apart.
                    float prevEndX = 0x7fffffff;
                    for (int i = numXLabels; i >= 0; i--) {
                        boolean even = i % 2 == 0;
                        // Clamping the offset to last keeps the index at 0 or above. With last 49
                        // and multiplier 9, slot 6 asks for 54 points back, which clamps to
                        // valueAt(0), while slot 5 reads valueAt(4).
                        long time = productCatalog.valueAt(intervalIndex - Math.min(intervalIndex, i * intervalMultiplier));

                        float endX = this.chartRect.left;
                        float ddX = deltaX * intervalMultiplier;


                        // Both slot edges are clipped to the right border. With a slot width of
                        // 163.9 px, slot 6 starts at 1077 and is clipped to 986, and slot 5 starts
                        // at 913.5.
                        float startX = Math.min(this.chartRect.right, endX + i * ddX);
                        endX = Math.min(this.chartRect.right, endX + ddX * (i + 1));
                        // A label needs 0.9 label widths of space from the previously drawn one.
                        if (prevEndX - startX >= r.width() * 0.9f) {
                            canvas.drawLine(startX, startY, startX, startY + deltaY, gridPaint);
                            String label = Formatters.formatIdOr((long) time, pattern, "");
                            PaintUtils.drawCenteredText(label, startX, endY, canvas, this.textPaint);
                            prevEndX = startX;
                        }

                        // Even slots get a band, but a slot fully clipped to the right edge has
                        // zero width and is skipped.
                        if (even && startX != endX) {
                            canvas.drawRect(startX, top, endX, bottom, this.bandPaint);
                        }
                    }
                }
            }

            /*
             * Draw the data series, each capped at the length of the catalog.
             */
            if (productCatalog.length() > 0) {
                int intervalIndex = productCatalog.length() - 1;
                Map<String, float[]> seriesValues = indicatorSeries.values;
                float min = indicatorSeries.minValue;
                float max = indicatorSeries.maxValue;
                // Pixels per unit of value, shared by every series.
                float heightRatio = this.chartRect.height() / (max - min);
                // A single point gives a zero step, so every x falls on chartRect.left.
                float deltaX = intervalIndex == 0 ? 0 : (float) chartRect.width() / (float) intervalIndex;
                for (Map.Entry<String, float[]> entry : seriesValues.entrySet()) {
                    String seriesKey = entry.getKey();
                    float[] seriesVals = entry.getValue();
                    final int valueCount;
                    // Series without a colour entry fall back to ZERO_PAIR.
                    int[] tuple = MapUtils.getOrNull(indicatorModel.resourceIds, seriesKey);
                    if (tuple == null) {
                        tuple = IndicatorModel.ZERO_PAIR;
                    }
                    if (seriesVals == null) {
                        valueCount = 0;
                    } else {
                        valueCount = seriesVals.length;
                    }
                    int maxSize = 1 + valueCount - 1;
                    // Draws at most as many points as both the catalog and the series array hold;
                    // a null or empty array gives -1 and skips the loop. With 50 points and a
                    // 30-value array, indices 0..29 are drawn.
                    int endIndex = Math.min(intervalIndex, (maxSize - 1));
                    boolean first = true;
                    float prevX = 0;
                    float prevY = 0;
                    for (int i = 0; i <= endIndex; i++) {
                        // Each series starts in its first colour, 5 px wide when it is the
                        // selected key and 3 px otherwise.
                        if (first) {
                            this.seriesPaint.setColor(tuple[0]);
                            this.seriesPaint.setStrokeWidth((seriesKey).equals(this.selectedKey) ? 5 : 3);
                        }
                        // Switches to the second colour once another series is selected or a point
                        // lies past selectedIndex, and keeps it for the rest of this series. Each
                        // segment is painted in its end point's colour, so with selectedIndex -1
                        // the whole line is dimmed, while Integer.MAX_VALUE dims nothing by index.
                        if (((this.selectedKey != null && !(seriesKey).equals(this.selectedKey)) || i > this.selectedIndex) && tuple[1] != this.seriesPaint.getColor()) {
                            this.seriesPaint.setColor(tuple[1]);
                        }
                        // Index i maps left to right at deltaX per point.
                        float x = this.chartRect.left + i * deltaX;
                        float y = Strings.valueToY(max, seriesVals[i], heightRatio, this.chartRect.top);
                        // A segment needs a previous point, so a one-value series draws nothing.
                        if (!first) {
                            canvas.drawLine(
                                    prevX,
                                    prevY,
                                    x,
                                    y, this.seriesPaint);
                        }
                        prevX = x;
                        prevY = y;
                        first = false;
                    }
                }
            }
            /*
             * Finally draw the selection marker for the selected x value.
             */
            if (productCatalog.length() > 0) {
                int intervalIndex = productCatalog.length() - 1;

                // 这个index是选中的index
                int selectedIndex = this.selectedIndex;
                float min = indicatorSeries.minValue;
                float max = indicatorSeries.maxValue;
                float deltaX = intervalIndex == 0 ? 0 : (float) chartRect.width() / (float) intervalIndex;
                float strokeHeight = this.touchState.markerStroke / 2;
                float barHeight = this.touchState.barHeight;
                float barHalfHeight = barHeight / 2;
                float x;
                float y;
                boolean hit = false;
                // Out-of-range selections park the marker at the matching edge with hit false, so
                // no value circles are drawn; only an index in 0..last marks points.
                if (selectedIndex > intervalIndex) {
                    x = this.chartRect.right;
                    y = this.bottomRect.top;
                } else if (selectedIndex < 0) {
                    x = this.chartRect.left;
                    y = this.bottomRect.top;

                } else {
                    hit = true;
                    x = (this.chartRect.left + selectedIndex * deltaX);
                    y = this.bottomRect.top;
                }

                // With a single point, deltaX is 0, and the marker is pinned to the left edge.
                if (intervalIndex == 0) {
                    x = this.chartRect.left;
                }

                final Path trianglePath = this.touchState.path;

                // Draws the slider track, a horizontal bar markerStroke thick centred half a
                // barHeight below bottomRect.top.
                float barTop = this.bottomRect.top + barHeight / 2;
                canvas.drawRect(this.chartRect.left,
                        barTop - strokeHeight,
                        this.chartRect.right,
                        barTop + strokeHeight, this.textPaint);


                // Triangle with its apex at (x, bottomRect.top) and its base 0.8 * barHeight
                // lower, from x - barHeight/2 to x + barHeight/2. With barHeight 30 at y 540, the
                // base runs at y 564 from x - 15 to x + 15.
                trianglePath.reset();
                trianglePath.moveTo(x, y);
                trianglePath.lineTo(x + barHalfHeight, y + barHeight * 0.8f);
                trianglePath.lineTo(x + barHalfHeight - barHeight, y + barHeight * 0.8f);
                trianglePath.close();
                canvas.drawPath(trianglePath, this.textPaint);

                // hit series value
                if (hit) {
                    // The same clamp as the legend ranking, so the circles match the legend order.
                    int markerRanking = Math.max(0, Math.min(this.selectedIndex, intervalIndex));
                    BulletinModel bulletin = (BulletinModel) this.presenter.getModel();

                    List<IndicatorModel.RankedSymbol> rankedSymbols = indicatorModel.rankSymbols(bulletin.ratingState.fee.getStrengths(), markerRanking);

                    // Works out to x, so the vertical bar and circles line up with the triangle
                    // apex; barX centres a bar markerStroke wide on it.
                    float markerX = x + barHalfHeight - barHeight + barHalfHeight;
                    float barX = markerX - strokeHeight;
                    float ratio = chartRect.height() / (max - min);
                    int symbolCount = ListUtils.size(rankedSymbols);
                    // The vertical marker bar runs from the plot top down to the triangle's base.
                    canvas.drawRect(barX, this.chartRect.top, barX + this.touchState.markerStroke, y + barHeight * 0.8f, this.textPaint);
                    // Walks in reverse so the first-ranked symbol's circle is painted last, on
                    // top.
                    for (int i = symbolCount - 1; i >= 0; i--) {
                        IndicatorModel.RankedSymbol item = rankedSymbols.get(i);
                        float cy = this.chartRect.top;
                        float cx = markerX;
                        cy = Strings.valueToY(max, item.value, ratio, cy);
                        String seriesSymbol = item.symbol;
                        int[] tuple = MapUtils.getOrNull(indicatorModel.resourceIds, seriesSymbol);
                        int colorId = 0;
                        if (tuple != null) {
                            colorId = tuple[0];
                        }
                        // A symbol without a colour entry uses colour 0, which is fully
                        // transparent in ARGB.
                        this.seriesPaint.setColor(colorId);
                        canvas.drawCircle(cx, cy, this.touchState.markerRadius, this.seriesPaint);
                    }


                }
            }
        }
    }


    /**
     * Resets to no highlighted series and an index past the end, which ranks the legend at the
     * last point and parks the marker at the right edge. It does not redraw; call refreshChart or
     * invalidate afterwards.
     */
    public void clearSelection() {
        this.selectedKey = null;
        this.selectedIndex = Integer.MAX_VALUE;
    }

    /**
     * Handles touch events. A release that does not end a marker drag clears the selected series; a drag
     * started below the chart moves the selected index.
     *
     * @param event The touch event.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Events are consumed even before data exists, so this view keeps receiving the rest of
        // each gesture.
        if (this.chartRect == null || this.bottomRect == null || this.chartData == null) {
            return true;
        }
        if (this.presenter == null  || this.presenter.isViewDetached()) {
            return true;
        }
        final int action = event.getAction();
        // The parent page may be absent, so every pager call below is null-checked.
        final BulletinPage page = (BulletinPage)this.presenter.getParentFragment();
        // touching still holds the previous state here, so a release that ends a slider drag keeps
        // the selected series and only other releases clear it.
        if (action == MotionEvent.ACTION_UP && !this.touchState.touching && this.selectedKey != null) {
            this.selectedKey = null;
            // 选中了legend
            LifecycleEvent refreshReason = LifecycleEvent.REFRESH;
            refreshChart();
        }

        // Only a press below the plot starts a drag; disabling the pager stops a horizontal drag
        // from changing pages.
        if (action == MotionEvent.ACTION_DOWN && event.getY() > this.chartRect.bottom) {
            if (page != null) {
                page.setPagerEnabled(false);
            }
            this.touchState.touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (page != null) {
                page.setPagerEnabled(true);
            }
            this.touchState.touching = false;
        }

        if (this.touchState.touching) {
            final int lastIndex = this.chartData.length() - 1;

            // Half the left padding of overshoot is allowed beyond either edge before the
            // selection moves off the ends.
            final int horizontalRange = this.chartRect.left >> 1;

            int selectedIndex;
            // With left 94, right 986, last 49 and a 47 px overshoot: x > 1033 gives
            // Integer.MAX_VALUE, x < 47 gives -1, x ≤ 94 gives 0, x ≥ 986 gives 49, and x = 540
            // gives (446 * 49 / 892) + 0.5 = 25.
            if (event.getX() > this.chartRect.right + horizontalRange) {
                selectedIndex = Integer.MAX_VALUE;
            } else if (event.getX() < this.chartRect.left - horizontalRange) {
                selectedIndex = -1;
            } else if (event.getX() <= this.chartRect.left) {
                selectedIndex = 0;
            } else if (event.getX() >= this.chartRect.right) {
                selectedIndex = lastIndex;
            } else {
                selectedIndex = (int) ((event.getX() - this.chartRect.left) * lastIndex / this.chartRect.width() + 0.5f);
            }

            // 这里判断selected是否发生变化
            if (this.selectedIndex != selectedIndex) {
                // Redraws only when the index changes, so moves within one point's span cost
                // nothing.
                this.selectedIndex = selectedIndex;
                LifecycleEvent refreshReason = LifecycleEvent.REFRESH;
                refreshChart();
            }

        }
        return true;
    }

    /**
     * Mutable per-view drawing and touch state, kept outside onDraw so nothing is allocated per
     * frame.
     */
    public static final class ChartDrawState {
        public final Path path;
        public float barHeight;
        public float markerStroke;
        public float markerRadius;
        public boolean touching;

        public ChartDrawState() {
            // Created once and reset before each use in onDraw.
            this.path = new Path();
        }
    }

    /**
     * Caches the four child views of one legend item so onDraw can update them without searching.
     */
    public static final class ItemHolder {
        public final TextView labelView;
        public final ImageView iconView;
        public final FrameLayout indicatorFrame;
        public final FrameLayout highlightFrame;

        ItemHolder(View parent) {
            this.indicatorFrame = (FrameLayout) parent.findViewById(R.id.f5);
            this.highlightFrame = (FrameLayout) parent.findViewById(R.id.f6);
            this.labelView = (TextView) parent.findViewById(R.id.f8);
            this.iconView = (ImageView) parent.findViewById(R.id.f7);
        }
    }
}
