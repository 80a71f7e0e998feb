/*
 * Shared base storing an indicator's type and order; the fields are public so the subclasses' copy
 * methods assign them directly.
 */
package app.chart.indicator.impl;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import app.chart.indicator.Indicator;

import java.io.Serializable;

public abstract class AbstractIndicator implements Serializable, Indicator {
	
	public IndicatorType type;

	public int order;
	
	public AbstractIndicator(IndicatorType type, int order) {
		super();
		this.type = type;
		this.order = order;
	}

	@Override
	public int getOrder() {
		return this.order;
	}
	
	@Override
	public IndicatorType getType() {
		return this.type;
	}
}
