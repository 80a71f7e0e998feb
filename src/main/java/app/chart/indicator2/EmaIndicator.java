/*
 * Holds up to three EMA lines drawn on the price scale. Each line starts as the shared empty
 * array, and the setters replace it by reference. getMinValue and getMaxValue scan all three lines
 * once, over positive values only, and cache the result for later calls.
 */
package app.chart.indicator2;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import app.chart.series.KLineSeries;

public class EmaIndicator extends BaseIndicator {
	private double min = Double.MAX_VALUE;
	private double max = Double.MIN_VALUE;

	private double[] line0;
	private double[] line1;
	private double[] line2;
	
	@Override
	public final double getMaxValue() {
		if (max != Double.MIN_VALUE) {
			return max;
		}
		// The setters do not clear the cache, so a range found before new lines arrive stays in
		// use until recalculateRange is called again.
		recalculateRange();
		
		return max;
	}
	
	@Override
	public final double getMinValue() {
		if (min != Double.MAX_VALUE) {
			return min;
		}
		recalculateRange();
		
		return min;
	}
	
	public double getLine0(int index) {
		return line0 == null ? 0 : (index < 0 || index >= line0.length ? 0 : line0[index]);
	}
	public double getLine1(int index) {
		return line1 == null ? 0 : (index < 0 || index >= line1.length ? 0 : line1[index]);
	}
	public double getLine2(int index) {
		return line2 == null ? 0 : (index < 0 || index >= line2.length ? 0 : line2[index]);
	}
	
	public EmaIndicator(KLineSeries model) {
		super(model, IndicatorType.EMA);
		
		// Starting from the empty array lets recalculateRange read every length without null
		// checks; a setter given null would make that scan throw NullPointerException.
		line0 = NULL;
		line1 = NULL;
		line2 = NULL;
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
	
	public final boolean recalculateRange() {
		int i = 0, n = 0;
		
		double min = Double.MAX_VALUE;
		double max = Double.MIN_VALUE;
		
		for (i = 0, n = line0.length; i < n; ++i) {
			// Skips zero and negative values. Example: line0 [0, 3], line1 [4] and an empty line2
			// give 3 to 4.
			if (!(line0[i] <= 0)) {
				min = Math.min(min, line0[i]);
				max = Math.max(max, line0[i]);
			}
		}
		for (i = 0, n = line1.length; i < n; ++i) {
			if (!(line1[i] <= 0)) {
				min = Math.min(min, line1[i]);
				max = Math.max(max, line1[i]);
			}
		}
		for (i = 0, n = line2.length; i < n; ++i) {
			if (!(line2[i] <= 0)) {
				min = Math.min(min, line2[i]);
				max = Math.max(max, line2[i]);
			}
		}
		// With no positive value the sentinels are stored, so the getters scan again on each call.
		this.min = min;
		this.max = max;
		return true;
	}
}
