/*
 * Holds the five IKH lines drawn on the price scale. setLines replaces all five at once from a
 * five-row array. getMinValue and getMaxValue scan every line once for positive values and cache
 * the lowest and highest for later calls. Line getters return 0 for an unset line or for an index
 * outside it.
 */
package app.chart.indicator2;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import app.chart.series.KLineSeries;

public class IkhIndicator extends BaseIndicator {
	/**
	 * Raw-range cache using the base-class sentinels, separate from the base class's own expanded
	 * bounds.
	 */
	private double min = Double.MAX_VALUE;
	private double max = Double.MIN_VALUE;
	
	private double[] line0;
	private double[] line1;
	private double[] line2;
	private double[] line3;
	private double[] line4;
	
	@Override
	public final double getMaxValue() {
		if (max != Double.MIN_VALUE) {
			return max;
		}
		// Setting new lines does not clear the cache; recalculateRange must be called for the
		// range to follow them.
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
	public double getLine3(int index) {
		return line3 == null ? 0 : (index < 0 || index >= line3.length ? 0 : line3[index]);
	}
	public double getLine4(int index) {
		return line4 == null ? 0 : (index < 0 || index >= line4.length ? 0 : line4[index]);
	}
	
	public IkhIndicator(KLineSeries model) {
		super(model, IndicatorType.IKH);
		
		// Empty arrays let the range scan run before setLines without null checks.
		line0 = NULL;
		line1 = NULL;
		line2 = NULL;
		line3 = NULL;
		line4 = NULL;
	}
	
	public void setLines(double[][] lines) {
		// lines needs at least five rows, each non-null for the range scan; extra rows are ignored
		// and the arrays are kept by reference.
		line0 = lines[0];
		line1 = lines[1];
		line2 = lines[2];
		line3 = lines[3];
		line4 = lines[4];
	}
	
	public final boolean recalculateRange() {
		int i = 0, n = 0;
		
		double min = Double.MAX_VALUE;
		double max = Double.MIN_VALUE;
		
		// Zero and negative values are skipped; for example, line0 [0, 12] and line3 [9, 15] with
		// the rest empty give 9 to 15.
		for (i = 0, n = line0.length; i < n; ++i) {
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
		for (i = 0, n = line3.length; i < n; ++i) {
			if (!(line3[i] <= 0)) {
				min = Math.min(min, line3[i]);
				max = Math.max(max, line3[i]);
			}
		}
		for (i = 0, n = line4.length; i < n; ++i) {
			if (!(line4[i] <= 0)) {
				min = Math.min(min, line4[i]);
				max = Math.max(max, line4[i]);
			}
		}
		
		// If no value passed, the sentinels stay, so the next getter call scans again.
		this.min = min;
		this.max = max;
		
		return true;
	}
}
