/*
 * Supplies the display text for one query period by passing it to Formatters.displayName with
 * "---" as the fallback. The period is fixed at construction and read again on every get call.
 */
package app.bulletin.heatmap;

import cn.zaldetec.erebor.mid.app.domain.glossary.StrengthQueryPeriod;

import app.amount.Formatters;
import app.chart.model2.Supplier;

public final class PeriodFormatter implements Supplier {
	public final StrengthQueryPeriod period;

	@Override
	public final Object get() {
		StrengthQueryPeriod period = this.period;
		// ------------

		return Formatters.displayName(period, "---");
	}

	// -----------------------------------------------------------------------------------------------------------------

	public PeriodFormatter(StrengthQueryPeriod period) {
		this.period = period;
	}
}
