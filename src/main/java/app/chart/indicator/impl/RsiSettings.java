/*
 * Holds the user-editable settings of the RSI indicator: a name, an overall colour, and one slot
 * each for period, line colour, visibility and line name. The constructor allocates the slot
 * arrays at length one and calls reset. Reset sets period 14, makes the line visible, and sets a
 * white overall colour and a yellow line colour, leaving name and names as they are. copy builds a
 * default instance and replaces type, order and all fields, copying the arrays via CopyUtils.
 */
package app.chart.indicator.impl;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import app.chart.model2.Copyable;
import app.util.core.CopyUtils;

import java.util.Arrays;

public class RsiSettings extends AbstractIndicator implements Copyable {
	private String name;
	
	private int color;
	private int[] colors;
	
	private int[] periods;
	private boolean[] visibilities;
	
	/**
	 * Transient, so default Java serialization skips it and it is null after deserialization until
	 * setNames is called.
	 */
	private transient String[] names;

	@Override
	public Object copy() {
		// The no-arg constructor already ran reset, so every assignment below overrides a default.
		RsiSettings source = new RsiSettings();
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
	
	public RsiSettings() {
		this(0);
	}
	
	public RsiSettings(int order) {
		super(IndicatorType.RSI, order);
		
		// Length one, so 0 is the only index the getters and setters accept; any other throws
		// ArrayIndexOutOfBoundsException.
		names = new String[1];
		colors = new int[1];
		
		periods = new int[1];
		visibilities = new boolean[1];
		
		// Runs after allocation because it writes slot 0 of each array.
		reset();
	}
	
	@Override
	public void reset() {
		visibilities[0] = true;
		
		periods[0] = 14;
		
		// ARGB colors: white, yellow
		color = 0xFFFFFFFF;
		colors[0] = 0xFFFFFF00;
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
	 * Stores the caller's array itself, without checking its length or null.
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
