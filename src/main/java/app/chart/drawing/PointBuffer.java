/*
 * Accumulates screen coordinates as interleaved x, y floats in a growable array, so a path can be
 * collected once and handed on as a single array.
 */
package app.chart.drawing;

import java.io.Serializable;

/**
 * The Points
 */
public final class PointBuffer implements Serializable {
	private float[] points = new float[2048];
	private int index = 0;

	public PointBuffer() {
		super();
	}

	public void addPoint(double x, double y) {
		this.ensureCapacity(2);
		this.points[this.index++] = (float) x;
		this.points[this.index++] = (float) y;
	}

	public void addPoints(double x0, double y0, double x1, double y1) {
		this.ensureCapacity(4);
		this.points[this.index++] = (float) x0;
		this.points[this.index++] = (float) y0;
		this.points[this.index++] = (float) x1;
		this.points[this.index++] = (float) y1;
	}

	public void clear() {
		this.index = 0;
	}

	public void addFloats(float x0, float y0, float x1, float y1) {
		this.ensureCapacity(4);
		this.points[this.index++] = x0;
		this.points[this.index++] = y0;
		this.points[this.index++] = x1;
		this.points[this.index++] = y1;
	}

	/**
	 * Returns early only when more than space slots remain free, so at length 2048 and index 2046
	 * a request for 2 doubles the array to 4096, copying the first index floats.
	 */
	public void ensureCapacity(int space) {
		if ((this.points.length - this.index) > space) {
			return;
		}

		float[] destined = new float[this.points.length << 1];

		System.arraycopy(this.points, 0, destined, 0, this.index);

		this.points = destined;
	}
	
	public int size() {
		return this.index;
	}

	/**
	 * Returns the backing array itself; only the first size() entries are current, because clear
	 * only resets the index.
	 */
	public float[] getPoints() {
		return this.points;
	}

	public boolean isEmpty() {
		return this.index == 0;
	}
}
