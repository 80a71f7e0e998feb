/*
 * Keeps one indicator's settings in index-addressed arrays (three periods, five colours, per-line
 * names) plus a name, caption and subtitle. The constructor calls reset(), so a new item starts
 * with the default periods and colours. copy() builds a new item, then replaces its type, order,
 * texts and arrays with this item's values through CopyUtils.
 */
package app.chart.indicator.impl;

import android.graphics.Color;

import app.chart.model2.Copyable;
import app.util.core.CopyUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

/**
 * Ichimoku settings: three periods (conversion, base and leading span B lines) and one colour per
 * drawn line: conversion, base, lagging, leading span A and leading span B.
 */
public class ColorSliderItem extends AbstractIndicator implements Copyable<ColorSliderItem> {
	/**
	 * Slots 0 to 4 hold red, yellow, green, cyan and magenta after reset; getColorAt throws
	 * outside that range.
	 */
	private int[] colors = new int[5];
	private int[] periods = new int[3];

	// Transient
	private transient String[] names = new String[5];

	private String name;
	private String caption;
	private String subtitle;

	public ColorSliderItem() {
		this(0);
	}

	public ColorSliderItem(int order) {
		super(IndicatorType.IKH, order);

		this.reset();
	}

	/**
	 * Default periods are 9, 26 and 52; names and captions are kept.
	 */
	@Override
	public void reset() {
		this.periods[0] = 9;
		this.periods[1] = 26;
		this.periods[2] = 52;

		this.colors[0] = Color.RED;
		this.colors[1] = Color.YELLOW;
		this.colors[2] = Color.GREEN;
		this.colors[3] = Color.CYAN;
		this.colors[4] = Color.MAGENTA;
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

	public int getPeriodAt(int index) {
		return this.periods[index];
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The array given is stored as is, so its length sets which indexes getNameAt accepts.
	 */
	public void setNames(String[] names) {
		this.names = names;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	/**
	 * Any period value is stored; indexes outside 0 to 2 throw.
	 */
	public void setPeriod(int index, int period) {
		this.periods[index] = period;
	}

	@Override
	public ColorSliderItem copy() {
		// The constructor's defaults are all overwritten by the copied values.
		ColorSliderItem dst = new ColorSliderItem();
		dst.type = this.type;
		dst.order = this.order;
		dst.name = this.name;
		dst.caption = this.caption;
		dst.subtitle = this.subtitle;
		dst.names = CopyUtils.copyStrings(this.names);
		dst.colors = CopyUtils.copyInts(this.colors);
		dst.periods = CopyUtils.copyInts(this.periods);
		return dst;
	}
}
