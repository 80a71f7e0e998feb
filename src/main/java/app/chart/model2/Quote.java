/*
 * Read-only view of one price bar: open, high, low and close prices, ids, and chart time and date,
 * plus a settable extra slot. DEFAULT_KIND is set to zero through defaultKind.
 */
package app.chart.model2;

public interface Quote {

	public <T> T getExtra();

	public void setExtra(Object item);

	public ExpireDate getChartDate();

	public long getChartTime();

	public float getClose();

	public float getHigh();

	public long getId();

	public float getLow();

	public float getOpen();

	public int getProductId();

	public short getSymbolId();

	public static final int DEFAULT_KIND = defaultKind();

	static int defaultKind() {
		return 0;
	}
}
