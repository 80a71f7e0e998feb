/*
 * An RSI indicator with a fixed 0 to 100 scale that does not depend on its data, plus one line set
 * from outside. `getLine0Value` returns NaN when the array is null or the index is out of range.
 */
package app.chart.indicator2;

import app.chart.series.KLineSeries;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

public class RsiIndicator extends BaseIndicator {
    private double[] line0;

    public RsiIndicator(KLineSeries kLineSeries) {
        super(kLineSeries, IndicatorType.RSI);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public double getMin(boolean includePanMargin) {
        return 0;
    }

    @Override
    public double getMax(boolean includePanMargin) {
        return 100;
    }

    @Override
    public final double getMaxValue() {
        return 100d;
    }

    @Override
    public final double getMinValue() {
        return 0d;
    }

    public double getLine0Value(int index) {
        double[] values = line0;
        if (values == null) {
            return Double.NaN;
        }
        return index < 0 || index >= values.length ? Double.NaN : values[index];
    }

    public void setLine0(double[] line0) {
        this.line0 = line0;
    }
}
