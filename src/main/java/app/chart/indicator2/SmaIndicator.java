/*
 * Holds three SMA lines, each set separately, and reports their range for scaling. `min` and `max`
 * are cached, with the sentinels `MAX_VALUE` and `MIN_VALUE` meaning not yet computed. Unlike the
 * MACD class, a missing value reads as 0, and the range skips values at or below zero, treating
 * them as empty slots. The setters do not clear the cache, so `updateRange` must run again after
 * any line changes.
 */
package app.chart.indicator2;

import app.chart.series.KLineSeries;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

public class SmaIndicator extends BaseIndicator {
    private double min;
    private double max;
    private double[] line0;
    private double[] line1;
    private double[] line2;

    public SmaIndicator(KLineSeries kLineSeries) {
        super(kLineSeries, IndicatorType.SMA);
        line0 = line1 = line2 = NULL;
        min = Double.MAX_VALUE;
        max = Double.MIN_VALUE;
    }

    @Override
    public final double getMinValue() {
        if (min != Double.MAX_VALUE) {
            return min;
        }
        updateRange();
        return min;
    }

    @Override
    public final double getMaxValue() {
        if (max != Double.MIN_VALUE) {
            return max;
        }
        updateRange();
        return max;
    }

    /**
     * A null array or an out-of-range index gives 0, which `updateRange` ignores just like an
     * empty slot.
     */
    public double getLine0Value(int index) {
        double[] values = line0;
        if (values == null) {
            return 0d;
        }
        return index < 0 || index >= values.length ? 0d : values[index];
    }

    public double getLine1Value(int index) {
        double[] values = line1;
        if (values == null) {
            return 0d;
        }
        return index < 0 || index >= values.length ? 0d : values[index];
    }

    public double getLine2Value(int index) {
        double[] values = line2;
        if (values == null) {
            return 0d;
        }
        return index < 0 || index >= values.length ? 0d : values[index];
    }

    public void setLine0(double[] line0) {
        this.line0 = line0;
    }

    public void setLine1(double[] line1) {
        this.line1 = line1;
    }

    public void setLine2(double[] line2) {
        this.line2 = line2;
    }

    // Range over all three lines, skipping values that are zero or below.
    public final boolean updateRange() {
        double lowest = Double.MAX_VALUE;
        double highest = Double.MIN_VALUE;
        for (int i = 0; i < line0.length; i++) {
            double value = line0[i];
            // The test keeps strictly positive values; for example, a line holding 0, 3 and 5
            // contributes 3 and 5.
            if (!(value <= 0.0d)) {
                lowest = Math.min(lowest, value);
                highest = Math.max(highest, value);
            }
        }
        for (int i = 0; i < line1.length; i++) {
            double value = line1[i];
            if (!(value <= 0.0d)) {
                lowest = Math.min(lowest, value);
                highest = Math.max(highest, value);
            }
        }
        for (int i = 0; i < line2.length; i++) {
            double value = line2[i];
            if (!(value <= 0.0d)) {
                lowest = Math.min(lowest, value);
                highest = Math.max(highest, value);
            }
        }
        // If no value is positive, the sentinels stay in place, and the next getter call scans all
        // three lines again.
        min = lowest;
        max = highest;
        return true;
    }
}
