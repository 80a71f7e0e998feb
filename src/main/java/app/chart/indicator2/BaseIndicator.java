/*
 * Base for indicator series drawn against a KLineSeries. Subclasses report their raw extremes
 * through getMinValue and getMaxValue. getMin and getMax with expand set return a padded range
 * that this class caches. The first expanded request runs expandRange, which pads both ends by the
 * AREA_SCALE share of the span, never by less than one unit at the model's precision; later
 * expanded requests reuse the cached bounds.
 */
package app.chart.indicator2;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import app.chart.draw.ChartDrawUtils;
import app.chart.indicator.Series;
import app.chart.series.IndicatorRegistry;
import app.chart.series.KLineSeries;

public abstract class BaseIndicator implements Series {
	/**
	 * Shared empty array that subclasses use for an unset line, so loops over it run zero times.
	 */
	public static final double[] NULL = new double[0];
	
	/**
	 * Sentinels meaning not yet expanded; Double.MIN_VALUE is the smallest positive double, not
	 * the most negative.
	 */
	private double min = Double.MAX_VALUE;
	private double max = Double.MIN_VALUE;
	
	public final KLineSeries model;
	public final IndicatorType type;
	
	@Override
	public int getCount() {
		return model.settings.precision;
	}
	
	// Widens the value range by the configured area scale, at least by one precision step
	public void expandRange() {
		int precision = getCount();
		min = getMinValue();
		max = getMaxValue();
		
		// One unit at the given precision; for example, precision 2 gives 0.01.
		float minStep = (float)Math.pow(10, precision * -1);
		
		IndicatorRegistry data = model.indicatorData;
		Object scale = data.params.get("AREA_SCALE");
		float areaScale = (Float)(scale != null ? scale : 0.05F);
		
		// Example: min 10, max 20 and scale 0.05 give extra 0.5 and bounds 9.5 to 20.5; a flat
		// range gives extra 0, which is raised to minStep.
		double extra = (max - min) * areaScale;
		if (ChartDrawUtils.isLessOrEqual(extra, minStep)) {
			extra = minStep;
		}
		
		min -= extra;
		max += extra;
	}
	
	public BaseIndicator(KLineSeries model, IndicatorType type) {
		this.model = model;
		this.type = type;
	}
	
	public abstract double getMaxValue();
	
	public abstract double getMinValue();
	
	public final IndicatorType getIndicatorType() {
		return type;
	}

	@Override
	public float getRawValue() {
		return 1F;
	}
	
	@Override
	public double getMin(boolean expand) {
		if (!expand) {
			return getMinValue();
		}
		
		if (min == Double.MAX_VALUE) {
			expandRange();
		}
		return min;
	}
	
	@Override
	public double getMax(boolean expand) {
		if (!expand) {
			return getMaxValue();
		}
		
		if (max == Double.MIN_VALUE) {
			expandRange();
		}
		return max;
	}
}
