/*
 * Settings for a four-line DMI indicator: a base color plus per-line periods, colors, visibilities
 * and display names at indexes 0 to 3, with reset supplying defaults at construction. Setters
 * adjust single slots, and copy builds a new instance carrying every field.
 */
package app.chart.indicator.impl;

import android.graphics.Color;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import app.chart.model2.Copyable;
import app.util.core.CopyUtils;

import java.util.Arrays;

public class DmiIndicator extends AbstractIndicator implements Copyable {
	private int color;
	private int[] colors = new int[4];
	private int[] periods = new int[4];
	private boolean[] visibilities = new boolean[4];

	// Transient
	private transient String[] names = new String[4];

	private String name;

	public DmiIndicator() {
		this(0);
	}

	public DmiIndicator(int order) {
		super(IndicatorType.DMI, order);

		this.reset();
	}

	/**
	 * Defaults are period 9 for each line, all lines visible, a white base color and cyan, yellow,
	 * green, red per line.
	 */
	@Override
	public void reset() {
		this.periods[0] = 9;
		this.periods[1] = 9;
		this.periods[2] = 9;
		this.periods[3] = 9;

		this.visibilities[0] = true;
		this.visibilities[1] = true;
		this.visibilities[2] = true;
		this.visibilities[3] = true;

		this.color = Color.WHITE;

		this.colors[0] = Color.CYAN;
		this.colors[1] = Color.YELLOW;
		this.colors[2] = Color.GREEN;
		this.colors[3] = Color.RED;
	}

	public int getColor() {
		return this.color;
	}

	public int getColorAt(int index) {
		return this.colors[index];
	}

	/**
	 * Largest of the four periods, e.g. 9, 9, 14, 9 gives 14; with the defaults it is 9.
	 */
	public final int getMaxPeriod() {
		return Math.max(this.periods[0], Math.max(this.periods[1], Math.max(this.periods[2], this.periods[3])));
	}

	public String getName() {
		return this.name;
	}

	public String getNameAt(int index) {
		return this.names[index];
	}

	public int getPeriodAt(int index) {
		return this.periods[index];
	}

	public boolean isVisibleAt(int index) {
		return this.visibilities[index];
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNames(String[] names) {
		this.names = names;
	}

	/**
	 * Stores the value as given at index 0 to 3; getMaxPeriod picks it up on its next call.
	 */
	public void setPeriod(int index, int period) {
		this.periods[index] = period;
	}

	public void setVisibility(int index, boolean visibility) {
		this.visibilities[index] = visibility;
	}

	@Override
	public Object copy() {
		// Starts from a reset instance, then overwrites every field from this one.
		DmiIndicator dst = new DmiIndicator();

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
