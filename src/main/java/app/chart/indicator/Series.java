/*
 * Read-only series view exposing flag-selected min and max, a count and a raw value.
 */
package app.chart.indicator;

public interface Series {
	public double getMin(boolean rena);

	public double getMax(boolean rena);

	public int getCount();

	public float getRawValue();
}
