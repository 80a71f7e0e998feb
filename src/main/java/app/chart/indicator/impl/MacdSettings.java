/*
 * Holds the user-editable settings of the MACD indicator: one name and one overall colour, plus
 * three parallel per-line slots for period, colour, visibility and name. The constructor allocates
 * every slot array at length three and then calls reset. Reset loads periods 12, 26 and 9, turns
 * all three lines on and sets fixed ARGB colours, but leaves name and names alone. copy starts
 * from a default instance and overwrites type, order and every field, taking the arrays through
 * CopyUtils.
 */
package app.chart.indicator.impl;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import app.chart.model2.Copyable;
import app.util.core.CopyUtils;

import java.util.Arrays;

public class MacdSettings extends AbstractIndicator implements Copyable {
	private String name;
	
	private int color;
	private int[] colors;
	
	private int[] periods;
	private boolean[] visibilities;
	
	/**
	 * Marked transient, so default Java serialization leaves it out and a deserialized instance
	 * holds null here until setNames is called.
	 */
	private transient String[] names;
	
	@Override
	public Object copy() {
		// The no-arg constructor has already run reset, so each assignment below replaces a
		// default with this instance's value.
		MacdSettings source = new MacdSettings();
		source.type = type;
		source.order = order;
		
		source.name = name;
		
		source.color = color;
		source.names = CopyUtils.copyStrings(names);
		source.colors = CopyUtils.copyInts(colors);
		
		source.periods = CopyUtils.copyInts(periods);
		source.visibilities = CopyUtils.copyBooleans(visibilities);
		
		return source;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(getClass().getSimpleName()).append("[");
		
		builder.append(Arrays.toString(names)).append(", ");
		builder.append(Arrays.toString(colors)).append(", ");
		builder.append(Arrays.toString(periods)).append(", ");
		builder.append(Arrays.toString(visibilities));
		
		return builder.append("]").toString();
	}
	
	public MacdSettings() {
		this(0);
	}
	
	public MacdSettings(int order) {
		super(IndicatorType.MACD, order);
		
		// Fixed at length three, so the index-based accessors below accept only 0 to 2 and throw
		// ArrayIndexOutOfBoundsException otherwise.
		names = new String[3];
		colors = new int[3];
		
		periods = new int[3];
		visibilities = new boolean[3];
		
		// Must come after the allocations above, because reset writes into those arrays.
		reset();
	}
	
	@Override
	public void reset() {
		periods[0] = 12;
		periods[1] = 26;
		periods[2] = 9;
		
		visibilities[0] = true;
		visibilities[1] = true;
		visibilities[2] = true;
		
		// ARGB colors: white, red, red, green
		color = 0xFFFFFFFF;
		colors[0] = 0xFFFF0000;
		colors[1] = 0xFFFF0000;
		colors[2] = 0xFF00FF00;
	}
	
	public int getColor() {
		return color;
	}
	public int getColorAt(int index) {
		return colors[index];
	}

	public String getName() {
		return name;
	}

	public String getNameAt(int index) {
		return names[index];
	}
	
	public int getPeriod(int index) {
		return periods[index];
	}

	public boolean isVisible(int index) {
		return visibilities[index];
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Keeps the caller's array as is, with no length check, so getNameAt indexes whatever was
	 * passed.
	 */
	public void setNames(String[] names) {
		this.names = names;
	}
	
	public void setPeriod(int index, int period) {
		periods[index] = period;
	}

	public void setVisible(int index, boolean visible) {
		visibilities[index] = visible;
	}
	
	
}
