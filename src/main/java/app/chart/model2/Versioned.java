/*
 * Exposes an int version number through a single getVersion accessor.
 */
package app.chart.model2;

public interface Versioned {
	public int getVersion();
}
