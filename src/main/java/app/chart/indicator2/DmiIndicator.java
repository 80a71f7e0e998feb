/*
 * Holds up to four DMI lines on a fixed 0 to 100 scale. The range getters return constants, so the
 * base class never expands or caches a range, and precision is fixed at two digits instead of the
 * model's setting. Line getters return NaN for an unset line or for an index outside it.
 */
package app.chart.indicator2;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import app.chart.series.KLineSeries;

public class DmiIndicator extends BaseIndicator {
	public static final double MIN = 0.0D;
	public static final double MAX = 100.0D;
	
	private double[] line0;
	private double[] line1;
	private double[] line2;
	private double[] line3;
	
	@Override
	public double getMin(boolean expand) {
		// Returns 0 whether or not expand is set, so expandRange is never reached.
		return 0;
	}

	@Override
	public int getCount() {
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
		// Returns NaN rather than 0, so an absent point differs from a real zero reading.
		return line0 == null ? Double.NaN : (index < 0 || index >= line0.length ? Double.NaN : line0[index]);
	}
	
	public double getLine1(int index) {
		return line1 == null ? Double.NaN : (index < 0 || index >= line1.length ? Double.NaN : line1[index]);
	}
	
	public double getLine2(int index) {
		return line2 == null ? Double.NaN : (index < 0 || index >= line2.length ? Double.NaN : line2[index]);
	}
	
	public double getLine3(int index) {
		return line3 == null ? Double.NaN : (index < 0 || index >= line3.length ? Double.NaN : line3[index]);
	}
	
	public DmiIndicator(KLineSeries model) {
		super(model, IndicatorType.DMI);
	}
	
	public void setLine0(double[] line0) {
		// Keeps the reference; null is allowed and reads back as NaN.
		this.line0 = line0;
	}
	public void setLine1(double[] line1) {
		this.line1 = line1;
	}
	public void setLine2(double[] line2) {
		this.line2 = line2;
	}
	public void setLine3(double[] line3) {
		this.line3 = line3;
	}
}
