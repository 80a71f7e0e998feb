/*
 * Settings for a three-line KDJ indicator: a base color and per-line periods, colors, visibilities
 * and display names at indexes 0 to 2. reset sets the defaults at construction, setters adjust
 * single slots, and copy builds a fresh instance carrying every field.
 */
package app.chart.indicator.impl;

import android.graphics.Color;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import app.chart.model2.Copyable;
import app.util.core.CopyUtils;

import java.util.Arrays;

public class KdjIndicator extends AbstractIndicator implements Copyable {
	private int color;
	private int[] colors = new int[3];
	private int[] periods = new int[3];
	private boolean[] visibilities = new boolean[3];

	// Transient
	private transient String[] names = new String[3];

	private String name;

	public KdjIndicator() {
		this(0);
	}

	public KdjIndicator(int order) {
		super(IndicatorType.KDJ, order);

		this.reset();
	}

	@Override
	public void reset() {
		// Default periods are 15, 5 and 5, with cyan, green and red lines all visible on a white
		// base color.
		this.periods[0] = 15;
		this.periods[1] = 5;
		this.periods[2] = 5;

		this.visibilities[0] = true;
		this.visibilities[1] = true;
		this.visibilities[2] = true;

		this.color = Color.WHITE;

		this.colors[0] = Color.CYAN;
		this.colors[1] = Color.GREEN;
		this.colors[2] = Color.RED;
	}

	public int getColor() {
		return this.color;
	}

	public int getColorAt(int index) {
		return this.colors[index];
	}

	public String getName() {
		return this.name;
	}

	public String getNameAt(int index) {
		return this.names[index];
	}

	/**
	 * Reads one period by index 0 to 2; out-of-range indexes throw ArrayIndexOutOfBoundsException.
	 */
	public int getPeriod(int index) {
		return this.periods[index];
	}

	public boolean isVisible(int index) {
		return this.visibilities[index];
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Stores the caller's array itself rather than a copy, so its length decides which getNameAt
	 * indexes work.
	 */
	public void setNames(String[] names) {
		this.names = names;
	}

	public void setPeriod(int index, int period) {
		this.periods[index] = period;
	}

	public void setVisibility(int index, boolean visibility) {
		this.visibilities[index] = visibility;
	}

	@Override
	public Object copy() {
		// Construction runs reset first; the lines below then replace every default.
		KdjIndicator dst = new KdjIndicator();

		dst.type = this.type;

		dst.order = this.order;

		dst.name = this.name;
		dst.color = this.color;

		dst.names = CopyUtils.copyStrings(this.names);
		dst.colors = CopyUtils.copyInts(this.colors);
		dst.periods = CopyUtils.copyInts(this.periods);

		dst.visibilities = CopyUtils.copyBooleans(this.visibilities);

		return dst;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(this.getClass().getSimpleName());
		sb.append("[");
		sb.append(Arrays.toString(this.names)).append(", ");
		sb.append(Arrays.toString(this.colors)).append(", ");
		sb.append(Arrays.toString(this.periods)).append(", ");
		sb.append(Arrays.toString(this.visibilities));
		sb.append("]");
		
		return sb.toString();
	}
}
