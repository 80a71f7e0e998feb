/*
 * Stores band data for BOLL as up to three pairs of outer lines that share one middle line. Each
 * setLineNSeries takes a three-row array, keeps row 1 as line0 and pairs rows 0 and 2 into its own
 * slot. getMinValue and getMaxValue compute the raw range once, from the highest-numbered pair
 * that is set and from positive values only, then return the cached result.
 */
package app.chart.indicator2;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import app.chart.series.KLineSeries;

public class BollIndicator extends BaseIndicator {
	/**
	 * Separate from the base class's private fields; these cache the raw range, using the same
	 * sentinels.
	 */
	private double min = Double.MAX_VALUE;
	private double max = Double.MIN_VALUE;
	
	private double[] line0;
	private double[][] line1;
	private double[][] line2;
	
	private double[][] line3;
	
	@Override
	public final double getMaxValue() {
		if (max != Double.MIN_VALUE) {
			return max;
		}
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
		return line0 == null ? 0 : (index < 0 || index >= line0.length ? 0D : line0[index]);
	}
	
	public double getLine1(int index, int row) {
		// Only row is bounds-checked; index picks the first or second outer line, so it must be 0
		// or 1.
		return line1 == null ? 0 : (row < 0 || row >= line1[index].length ? 0D : line1[index][row]);
	}
	
	public double getLine2(int index, int row) {
		return line2 == null ? 0 : (row < 0 || row >= line2[index].length ? 0D : line2[index][row]);
	}
	
	public double getLine3(int index, int row) {
		return line3 == null ? 0 : (row < 0 || row >= line3[index].length ? 0D : line3[index][row]);
	}
	
	public BollIndicator(KLineSeries model) {
		super(model, IndicatorType.BOLL);
	}
	
	public void setLine1Series(double[][] lines) {
		// Each setter overwrites line0, so it holds row 1 of whichever series was set last.
		line0 = lines[1];
		line1 = new double[][] {lines[0], lines[2]};
	}
	
	public void setLine2Series(double[][] lines) {
		line0 = lines[1]; 
		line2 = new double[][] {lines[0], lines[2]};
	}
	
	public void setLine3Series(double[][] lines) {
		line0 = lines[1];
		line3 = new double[][] {lines[0], lines[2]};
	}
	
	public final boolean recalculateRange() {
		// Only one pair is scanned, and line0 never counts toward the range.
		if (line3 != null) {
			computeRange(line3);
			return true;
		}
		
		if (line2 != null) {
			computeRange(line2);
			return true;
		}
		
		if (line1 != null) {
			computeRange(line1);
			return true;
		}
		return false;
	}

	public boolean computeRange(double[][] lines) {
		double min = Double.MAX_VALUE;
		double max = Double.MIN_VALUE;
		
		for (int i = 0, imax = lines.length; i < imax; ++i) {
			for (int j = 0, jmax = lines[i].length; j < jmax; ++j) {
				// Zero and negative values are skipped; for example, {[0, 5, 7], [0, 9, 11]}
				// yields 5 to 11. If no value passes, the sentinels are stored and the next getter
				// call scans again.
				if (lines[i][j] > 0) {
					min = Math.min(min, lines[i][j]);
					max = Math.max(max, lines[i][j]);
				}
			}
		}
		
		this.min = min;
		this.max = max;
		
		return true;
	}
}
