/*
 * Contract for chart indicators: each reports its type and a sort order and can restore its
 * defaults.
 */
package app.chart.indicator;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import app.util.core.CompareUtils;

import java.util.Comparator;

public interface Indicator {
	
	void reset();

	IndicatorType getType();

	int getOrder();
	
	/**
	 * Orders indicators by getOrder through CompareUtils.compareInt.
	 */
	public static final Comparator<Indicator> ASC = new Comparator<Indicator>() {
		
		@Override
		public int compare(Indicator o1, Indicator o2) {
			return CompareUtils.compareInt(o1.getOrder(), o2.getOrder(), true);
		}
	};
}
