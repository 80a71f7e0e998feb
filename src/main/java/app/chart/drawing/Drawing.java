/*
 * Holds one anchor point of a chart drawing: its Anchor role, the id of the quote it belongs to
 * and a price, all serialized, plus a transient selection flag and transient screen coordinates
 * set through setX and setY. The hit tests return Double.MAX_VALUE for hidden or unplaced points
 * so they lose any nearest-point comparison, and the static helpers accept null drawings.
 */
package app.chart.drawing;

import app.chart.element.Segment;
import app.chart.model2.Quote;
import app.util.text.Strings;

import java.io.Serializable;

public final class Drawing implements Serializable {
	public enum Anchor {
		S_POINT, E_POINT, P_POINT;
	}

	private Anchor type;
	private long chart;
	private double price;

	private boolean visible = true;

	// Transients
	private transient boolean selected = false;
	/**
	 * Float.MIN_VALUE marks a coordinate that has not been set; the hit tests below compare
	 * against it exactly.
	 */
	private transient float x = Float.MIN_VALUE;
	private transient float y = Float.MIN_VALUE;

	public Drawing() {
		super();
	}

	public void clearSelection() {
		this.selected = false;
	}

	public void deselect() {
		this.selected = false;
	}

	public long getChart() {
		return this.chart;
	}

	public double getPrice() {
		return this.price;
	}

	public Anchor getType() {
		return this.type;
	}

	public float getX() {
		return this.x;
	}

	public float getY() {
		return this.y;
	}

	public boolean isSelected() {
		return this.selected;
	}

	/**
	 * Compares quote id and price with exact equality; a null argument throws
	 * NullPointerException.
	 */
	public boolean isSameLocation(Drawing point) {
		return this.chart == point.chart && this.price == point.price;
	}

	public boolean select() {
		return this.selected = true;
	}

	public void setChart(long chart) {
		this.chart = chart;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setType(Anchor type) {
		this.type = type;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Euclidean screen distance, e.g. a point at (3, 4) queried from (0, 0) gives 5.
	 */
	public double distanceTo(float x, float y) {
		if (!this.visible) {
			return Double.MAX_VALUE;
		}

		if (this.x == Float.MIN_VALUE || this.y == Float.MIN_VALUE) {
			return Double.MAX_VALUE;
		}

		return Math.sqrt(Math.pow(this.x - x, 2) + Math.pow(this.y - y, 2));
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	@Override
	public String toString() {
		return Strings.concat(this.getClass().getSimpleName(), "[", "]");
	}

	/**
	 * Throws NullPointerException when chart is null, since its id is read at once.
	 */
	public static Drawing create(Anchor type, Quote chart, double price) {
		Drawing point = new Drawing();
		point.type = type;
		point.chart = chart.getId();
		point.price = price;
		return point;
	}

	public static double yDistance(Drawing drawing, float y) {
		return drawing == null || !drawing.visible || (drawing.y == Float.MIN_VALUE) ? Double.MAX_VALUE : Math.abs(y - drawing.y);
	}

	public static boolean isSelected(Drawing drawing) {
		return drawing != null && drawing.selected;
	}

	public static boolean containsPoint(Drawing drawing, Segment bound) {
		return (drawing != null && drawing.visible) && bound.contains(drawing.x, drawing.y);
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException for an index outside the array; with unselectOthers
	 * every other non-null entry is deselected while the stored drawing keeps its own flag.
	 */
	public static final void put(Drawing[] drawings, int index, Drawing drawing, boolean unselectOthers) {
		drawings[index] = drawing;
		if (unselectOthers) {
			for (int i = 0; i < drawings.length; i++) {
				if (drawings[i] != null && i != index) {
					drawings[i].selected = false;
				}
			}
		}
	}
}
