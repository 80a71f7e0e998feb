/*
 * Holds three MACD lines that are set from outside and reports their value range for chart
 * scaling. The range is cached in `min` and `max`, where the sentinels `MAX_VALUE` and `MIN_VALUE`
 * mean it has not been computed yet. The first call to `getMinValue` or `getMaxValue` therefore
 * runs `computeRange`. `setLines` leaves the cache as it is, so after lines are swapped the old
 * range is reported until `computeRange` runs again.
 */
package app.chart.indicator2;

import app.chart.series.KLineSeries;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

public class MacdIndicator extends BaseIndicator {
    private double max;
    private double min;
    private double[] line0;
    private double[] line1;
    private double[] line2;

    public MacdIndicator(KLineSeries kLineSeries) {
        super(kLineSeries, IndicatorType.MACD);
        line0 = line1 = line2 = NULL;
        max = Double.MIN_VALUE;
        min = Double.MAX_VALUE;
    }

    @Override
    public final double getMinValue() {
        if (min != Double.MAX_VALUE) {
            return min;
        }
        computeRange();
        return min;
    }

    @Override
    public final double getMaxValue() {
        if (max != Double.MIN_VALUE) {
            return max;
        }
        computeRange();
        return max;
    }

    /**
     * A null array and an out-of-range index are handled the same way: both return NaN, which
     * `computeRange` skips.
     */
    public double getLine0Value(int index) {
        double[] values = line0;
        if (values == null) {
            return Double.NaN;
        }
        return index < 0 || index >= values.length ? Double.NaN : values[index];
    }

    public double getLine1Value(int index) {
        double[] values = line1;
        if (values == null) {
            return Double.NaN;
        }
        return index < 0 || index >= values.length ? Double.NaN : values[index];
    }

    public double getLine2Value(int index) {
        double[] values = line2;
        if (values == null) {
            return Double.NaN;
        }
        return index < 0 || index >= values.length ? Double.NaN : values[index];
    }

    public void setLines(double[][] result) {
        // A null result sets all three lines to `NULL`; otherwise result must hold at least three
        // rows.
        line0 = result == null ? NULL : result[0];
        line1 = result == null ? NULL : result[1];
        line2 = result == null ? NULL : result[2];
    }

    // Range over all three lines, skipping NaN, always including zero.
    public final void computeRange() {
        // These locals shadow the fields, so the cached range changes only in the final two
        // assignments.
        double max = Double.MIN_VALUE;
        double min = Double.MAX_VALUE;
        for (int i = 0; i < line0.length; i++) {
            double d = line0[i];
            if (!Double.isNaN(d)) {
                min = Math.min(min, d);
                max = Math.max(max, d);
            }
        }
        for (int i2 = 0; i2 < line1.length; i2++) {
            double d2 = line1[i2];
            if (!Double.isNaN(d2)) {
                min = Math.min(min, d2);
                max = Math.max(max, d2);
            }
        }
        for (int i3 = 0; i3 < line2.length; i3++) {
            double d2 = line2[i3];
            if (!Double.isNaN(d2)) {
                min = Math.min(min, d2);
                max = Math.max(max, d2);
            }
        }
        // Zero is pulled into the range; for example, values from 0.5 to 2 give a range of 0 to 2,
        // which keeps the zero baseline in view.
        this.min = Math.min(min, 0.0d);
        this.max = Math.max(max, 0.0d);
    }
}
