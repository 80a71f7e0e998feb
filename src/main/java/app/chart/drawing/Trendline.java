/*
 * Models a straight line between two Drawing endpoints, whose transient screen coordinates feed
 * every geometric query here. create takes two consecutive entries of a drawing array; trySelect
 * and distanceTo then project a touch point through ChartDrawUtils, keeping the foot in pedal
 * while selected, and reset or deselect clear both. The clipping helpers write coordinates into
 * caller-owned float arrays.
 */
package app.chart.drawing;

import app.chart.draw.ChartDrawUtils;
import app.chart.element.Segment;

import java.io.Serializable;

public final class Trendline implements Serializable {
	private boolean visible = true;

	private Drawing[] points;

	// TRANSIENTS
	private transient boolean selected = false;

	private transient float[] pedal;

	public Trendline() {
		super();
	}

	public void reset() {
		this.selected = false;
		this.pedal = null;
	}

	public void deselect() {
		this.selected = false;
		this.pedal = null;
	}

	/**
	 * Here slope is dx/dy, so x follows from y; the point is appended only if inside bound, and
	 * the caller needs two free slots from offset.
	 */
	public final int addPointAtY(Segment bound, float[] buffer, int offset, float x0, float y0, double slope, float y) {
		float x = (float) (x0 + (y - y0) * slope);

		if (bound.contains(x, y)) {
			buffer[offset++] = x;
			buffer[offset++] = y;
		}

		return offset;
	}

	/**
	 * Mirror of addPointAtY with slope as dy/dx; returns offset unchanged when the point falls
	 * outside.
	 */
	public final int addPointAtX(Segment bound, float[] buffer, int offset, float x0, float y0, double slope, float x) {
		float y = (float) (y0 + (x - x0) * slope);

		if (bound.contains(x, y)) {
			buffer[offset++] = x;
			buffer[offset++] = y;
		}

		return offset;
	}

	/**
	 * Outputs the segment from p1 to the point where the line through p0 and p1
	 * reaches x2 or, failing that, y2 inside the bound.
	 */
	public final void clipLine(Segment bound, float[] out, float x0, float y0, float x1, float y1, float x2, float y2) {
		double dx = x1 - x0;
		double dy = y1 - y0;
		double slope = dx / dy;
		
		// For p0 (0, 0), p1 (10, 5) and x2 20, y is 5 + 10 * 0.5 = 10, so out becomes (10, 5, 20,
		// 10) when bound contains (20, 10).
		float y = (float) (y1 + (x2 - x1) * (dy / dx));
		
		if (bound.contains(x2, y)) {
			out[0] = x1;
			out[1] = y1;
			out[2] = x2;
			out[3] = y;
			
			return;
		}
		
		// When neither candidate lies inside bound, out is left untouched.
		float x = (float) (x1 + (y2 - y1) * (slope));

		if (bound.contains(x, y2)) {
			out[0] = x1;
			out[1] = y1;
			out[2] = x;
			out[3] = y2;
			
			return;
		}
	}

	public final float[] getPedal() {
		return this.pedal;
	}

	public Drawing getPoint(int index) {
		return this.points[index];
	}

	public Drawing[] getPoints() {
		return this.points;
	}

	public float getStartX() {
		return this.points[0].getX();
	}

	public float getEndX() {
		return this.points[1].getX();
	}

	public float getStartY() {
		return this.points[0].getY();
	}

	public float getEndY() {
		return this.points[1].getY();
	}

	public static boolean isSelected(Trendline line) {
		return line != null && line.selected;
	}

	public boolean trySelect(float x, float y) {
		// project the point onto the line and keep the foot if the endpoints accept it
		float[] pedal = ChartDrawUtils.projectPointOnLine(x, y, this.getStartX(), this.getStartY(), this.getEndX(), this.getEndY());

		if (ChartDrawUtils.containsPoint(pedal[0], pedal[1], this.getStartX(), this.getStartY(), this.getEndX(), this.getEndY())) {
			this.pedal = pedal;

			return this.selected = true;
		}

		return false;
	}

	public double distanceTo(float x, float y) {
		float[] pedal = ChartDrawUtils.projectPointOnLine(x, y, this.getStartX(), this.getStartY(), this.getEndX(), this.getEndY());

		if (ChartDrawUtils.containsPoint(pedal[0], pedal[1], this.getStartX(), this.getStartY(), this.getEndX(), this.getEndY())) {
			return Math.sqrt(Math.pow(pedal[0] - x, 2) + Math.pow(pedal[1] - y, 2));
		}

		return Double.MAX_VALUE;
	}

	/**
	 * Needs offset + 2 within the array; the endpoints are shared references, not new Drawing
	 * objects.
	 */
	public static Trendline create(Drawing[] drawings, int offset) {
		Trendline line = new Trendline();
		line.points = new Drawing[2];

		System.arraycopy(drawings, offset, line.points, 0, line.points.length);

		return line;
	}
}
