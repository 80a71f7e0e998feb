/*
 * Holds three KDJ lines on a fixed 0 to 100 scale. The range getters return constants, so the base
 * class's expansion and cache never run, and precision is fixed at two digits. Lines start empty,
 * setLines replaces all three, and line getters return NaN for an unset point.
 */
package app.chart.indicator2;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import app.chart.series.KLineSeries;

public class KdjIndicator extends BaseIndicator {
	public static final double MIN = 0.0;
	public static final double MAX = 100.0;
	
	private double[] line0;

	private double[] line1;
	private double[] line2;
	
	@Override
	public double getMin(boolean expand) {
		return 0;
	}

	@Override
	public int getCount() {
		// Fixed at 2, ignoring model.settings.precision.
		return 2;
	}

	@Override
	public double getMax(boolean expand) {
		return MAX;
	}

	@Override
	public final double getMaxValue() {
		return MAX;
	}

	@Override
	public final double getMinValue() {
		return MIN;
	}
	
	public double getLine0(int index) {
		return line0 == null ? Double.NaN : (index < 0 || index >= line0.length ? Double.NaN : line0[index]);
	}
	
	public double getLine1(int index) {
		return line1 == null ? Double.NaN : (index < 0 || index >= line1.length ? Double.NaN : line1[index]);
	}
	
	public double getLine2(int index) {
		return line2 == null ? Double.NaN : (index < 0 || index >= line2.length ? Double.NaN : line2[index]);
	}
	
	public KdjIndicator(KLineSeries model) {
		super(model, IndicatorType.KDJ);
		
		line0 = NULL;
		line1 = NULL;
		line2 = NULL;
	}
	
	public void setLines(double[][] lines) {
		// A null array resets all three lines to empty; otherwise lines needs at least three rows,
		// which are kept by reference.
		line0 = lines == null ? NULL : lines[0];
		line1 = lines == null ? NULL : lines[1];
		line2 = lines == null ? NULL : lines[2];
	}
}
