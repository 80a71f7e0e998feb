/*
 * Settings for a four-line BOLL overlay: one period, a base color, and per-line colors,
 * visibilities and display names indexed 0 to 3. The constructors apply reset's defaults, and copy
 * builds a new instance carrying every field.
 */
package app.chart.indicator.impl;

import android.graphics.Color;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import app.chart.model2.Copyable;
import app.util.core.CopyUtils;

import java.util.Arrays;

public class BollIndicator extends AbstractIndicator implements Copyable {
	private int color;
	private int[] colors = new int[4];
	private boolean[] visibilities = new boolean[4];
	
	private int period;

	// Transient
	private transient String[] names = new String[4];

	private String name;

	public BollIndicator() {
		this(0);
	}

	public BollIndicator(int order) {
		super(IndicatorType.BOLL, order);

		this.reset();
	}

	/**
	 * Restores period 21, all four lines visible and the default colors; name and names are left
	 * as they are.
	 */
	@Override
	public void reset() {
		this.period = 21;

		this.visibilities[0] = true;
		this.visibilities[1] = true;
		this.visibilities[2] = true;
		this.visibilities[3] = true;

		this.color = Color.WHITE;

		this.colors[0] = Color.CYAN;
		this.colors[1] = Color.GREEN;
		this.colors[2] = Color.YELLOW;
		this.colors[3] = Color.RED;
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

	public int getPeriod() {
		return this.period;
	}

	public boolean isVisible(int index) {
		return this.visibilities[index];
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Stores the given array itself, with no length check; getNameAt reads indexes from it.
	 */
	public void setNames(String[] names2) {
		this.names = names2;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public void setVisibility(int index, boolean visibility) {
		this.visibilities[index] = visibility;
	}

	@Override
	public Object copy() {
		// The no-argument constructor runs reset first, and each field is then overwritten from
		// this instance.
		BollIndicator dst = new BollIndicator();
		dst.type = this.type;
		dst.order = this.order;
		
		dst.name = this.name;
		
		dst.color = this.color;
		
		dst.period = this.period;
		
		dst.names = CopyUtils.copyStrings(this.names);
		
		dst.colors = CopyUtils.copyInts(this.colors);
		
		dst.visibilities = CopyUtils.copyBooleans(this.visibilities);
		
		return dst;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(this.getClass().getSimpleName());
		sb.append("[");
		sb.append(Arrays.toString(this.names));
		sb.append(Arrays.toString(this.colors));
		sb.append(Arrays.toString(this.visibilities));
		sb.append("]");
		
		return sb.toString();
	}
}
