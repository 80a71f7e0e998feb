/*
 * Describes the visible slice of a KLineSeries, from startIndex to endIndex inclusive, and the
 * value range that maps quotes and indicators onto a segment's vertical pixels. The constructor
 * ends the slice at the series' last index and reaches back count bars. addIndicator widens
 * minValue and maxValue for area A indicators. getMinValue and getMaxValue with true compute
 * padded bounds through computePadding on first use, and valueToY and yToValue convert with those.
 * Padded bounds are cached, so indicators should be added before the first padded read.
 */
package app.chart.series;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorArea;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import app.chart.draw.ChartDrawUtils;
import app.chart.element.Segment;
import app.chart.indicator.Series;
import app.chart.indicator2.BaseIndicator;
import app.chart.model2.Quote;

import java.util.EnumMap;

public class ChartWindow {
    public final EnumMap<IndicatorType, Series> mainIndicators;
    public final EnumMap<IndicatorType, Series> subIndicators;
    public KLineSeries series;
    public int startIndex;
    public int endIndex;
    /**
     * Start at opposite extremes so the first Math.min and Math.max in addIndicator adopt the
     * indicator's own values.
     */
    public double minValue = Double.MAX_VALUE;
    public double maxValue = -Double.MAX_VALUE;
    /**
     * These starting values act as "not yet computed" markers, tested in getMinValue and
     * getMaxValue.
     */
    public double paddedMin = Double.MAX_VALUE;
    public double paddedMax = Double.MIN_VALUE;

    public ChartWindow(KLineSeries series, int count) {
        this.series = series;
        this.endIndex = series.lastIndex;
        this.startIndex = this.endIndex - count + 1;
        // With lastIndex 99 and count 30 the start is 70; with lastIndex 10 it would be -19,
        // clamped to 0, so count() can be smaller than requested.
        this.startIndex = Math.max(0, this.startIndex);
        this.mainIndicators = new EnumMap(IndicatorType.class);
        this.subIndicators = new EnumMap(IndicatorType.class);
    }

    public final boolean isEmpty() {
        return this.count() == 0 && this.scrollOffset() == 0;
    }

    public final int count() {
        return this.endIndex - this.startIndex + 1;
    }

    /**
     * Non-negative index counts from startIndex, negative counts back from endIndex with -1
     * meaning endIndex. With start 70 and end 99, tickAt(2) gives 72 and tickAt(-1) gives 99; null
     * only outside the series list.
     */
    public Quote tickAt(int index) {
        int realIndex;
        if (index >= 0) {
            realIndex = this.startIndex + index;
        } else {
            realIndex = this.endIndex + index + 1;
        }


        int itemSize = this.series.ticks.size();


        if (realIndex >= 0 && realIndex < itemSize) {
            return (Quote) this.series.ticks.get(realIndex);
        }
        return null;
    }

    public float valueToY(Segment segment, double value) {
        double minValue = this.getMinValue(true);
        double maxValue = this.getMaxValue(true);
        double availableHeight = (double) segment.getAvailableHeight();

        // Screen y grows downward, so the padded minimum lands on getBottom and the maximum one
        // available height above it. With min 10, max 20, height 100, bottom 200, value 15 gives y
        // 150.
        return (float) ((double) segment.getBottom() - (value - minValue) * (availableHeight / (maxValue - minValue)));
    }

    public double yToValue(Segment segment, float y) {
        double minValue = this.getMinValue(true);
        double maxValue = this.getMaxValue(true);
        double availableHeight = (double) segment.getAvailableHeight();
        double range = maxValue - minValue;
        // Inverse of valueToY: with the same numbers, y 150 gives back 15.
        return ((double) segment.getBottom() - y) * (range / availableHeight) + minValue;
    }

    public final int scrollOffset() {
        return this.series.scroll.offset;
    }

    // Pads the value range by AREA_SCALE of its span, at least one unit of the last decimal place
    public final void computePadding() {
        IndicatorRegistry registry = this.series.indicatorData;
        float minStep = (float) Math.pow(10.0D, (double) (this.series.settings.precision * -1));
        Object scale = registry.params.get("AREA_SCALE");
        // Falls back to 0.05 when AREA_SCALE is absent; a stored value must be a Float or the cast
        // throws.
        float areaScale = (Float) (scale != null ? scale : 0.05F);
        double padding = (this.maxValue - this.minValue) * (double) areaScale;
        // With min 10, max 20 and scale 0.05 the padding is 0.5. When every value is equal the
        // span is 0, so padding becomes minStep and the padded range stays non-zero for the
        // division in valueToY.
        if (ChartDrawUtils.isLessOrEqual(padding, (double) minStep)) {
            padding = (double) minStep;
        }

        this.paddedMin = this.minValue - padding;
        this.paddedMax = this.maxValue + padding;
    }

    public final boolean isInRange(int index) {
        return this.startIndex <= index && index <= this.endIndex;
    }

    public final void addIndicator(Series indicator) {
        // Every indicator is stored, but only area A types widen the value range; the cast
        // requires each Series passed to be a BaseIndicator.
        this.mainIndicators.put(((BaseIndicator) indicator).type, indicator);

        if (((BaseIndicator) indicator).type.getArea() == IndicatorArea.A) {
            this.minValue = Math.min(this.minValue, indicator.getMin(false));
            this.maxValue = Math.max(this.maxValue, indicator.getMax(false));
        }

    }

    public <T extends Series> T getSubIndicator(IndicatorType type) {
        return (T) this.subIndicators.get(type);
    }

    public <T extends Series> T getMainIndicator(IndicatorType type) {
        return (T) this.mainIndicators.get(type);
    }

    public double getMaxValue(boolean useAll) {
        if (!useAll) {
            return this.maxValue;
        } else {
            // computePadding fills both padded bounds at once, so the first padded read of either
            // side caches both.
            if (this.paddedMax == Double.MIN_VALUE) {
                this.computePadding();
            }
            return this.paddedMax;
        }
    }

    public double getMinValue(boolean useAll) {
        if (!useAll) {
            return this.minValue;
        } else {
            if (this.paddedMin == Double.MAX_VALUE) {
                this.computePadding();
            }
            return this.paddedMin;
        }
    }
}
