package app.indicator.painter.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.chart.indicator.Indicator;
import app.chart.indicator.impl.ColorSliderItem;
import app.chart.indicator.math.IndicatorMath;
import app.chart.indicator2.BaseIndicator;
import app.chart.indicator2.IkhIndicator;
import app.chart.series.ChartWindow;
import app.chart.series.KLineSeries;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

/**
 * Ichimoku over the price chart: conversion, base and lagging lines and the two leading spans,
 * which run on into the scroll space right of the newest bar, with the cloud between the spans.
 */
public class IchimokuIndicatorRenderer extends LineIndicatorRenderer {

    public final Paint cloudPaint = new Paint();

    public IchimokuIndicatorRenderer() {
        super(IndicatorType.IKH, 5);
        cloudPaint.setAntiAlias(true);
    }

    @Override
    public BaseIndicator compute(KLineSeries series, Indicator indicator, int center, int count) {
        ColorSliderItem settings = (ColorSliderItem) indicator;
        int conversion = settings.getPeriodAt(0), base = settings.getPeriodAt(1), spanB = settings.getPeriodAt(2);
        // The cloud of the first bars comes from base - 1 earlier bars, each over the span B period.
        float[][] ohlc = series.getOhlcRange(center, count + base - 1 + spanB - 1, 0);
        // computeIchimoku fills the first base - 1 cloud slots whatever the width.
        int width = Math.max(count + series.window.scrollOffset(), base);
        IkhIndicator ikh = new IkhIndicator(series);
        ikh.setLines(IndicatorMath.computeIchimoku(ohlc[0], ohlc[1], ohlc[3], conversion, base, spanB, count, 0, width));
        return ikh;
    }

    @Override
    public int width(ChartWindow window) {
        return window.count() + window.scrollOffset();
    }

    @Override
    public void drawStep(Canvas canvas, BaseIndicator indicator, int index, float x, float previousX, float bottom, double min, double ratio) {
        IkhIndicator ikh = (IkhIndicator) indicator;
        double spanA = ikh.getLine3(index), spanB = ikh.getLine4(index);
        // In the colour of the upper span, at a quarter of its opacity.
        cloudPaint.setColor(linePaints[spanA >= spanB ? 3 : 4].getColor());
        cloudPaint.setAlpha(64);
        drawQuad(x, ikh.getLine3(index + 1), previousX, spanA, previousX, spanB, x, ikh.getLine4(index + 1), bottom, min, ratio, canvas, cloudPaint);
    }

    @Override
    public double value(BaseIndicator indicator, int line, int index) {
        IkhIndicator ikh = (IkhIndicator) indicator;
        return line == 0 ? ikh.getLine0(index) : line == 1 ? ikh.getLine1(index) : line == 2 ? ikh.getLine2(index) : line == 3 ? ikh.getLine3(index) : ikh.getLine4(index);
    }

    /**
     * The Ichimoku settings hold no visibility: every line is drawn.
     */
    @Override
    public boolean isVisible(Indicator settings, int line) {
        return true;
    }

    /**
     * The Ichimoku settings hold no header colour; the header is white, the other settings'
     * default.
     */
    @Override
    public int colorOf(Indicator settings, int line) {
        return line < 0 ? Color.WHITE : ((ColorSliderItem) settings).getColorAt(line);
    }

    @Override
    public String titleOf(Indicator indicator, int line) {
        ColorSliderItem settings = (ColorSliderItem) indicator;
        return line < 0 ? settings.getName() : settings.getNameAt(line);
    }
}
