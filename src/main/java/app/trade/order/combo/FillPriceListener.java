package app.trade.order.combo;

import java.math.BigDecimal;

import app.chart.model2.ValueVisitor;

/**
 * Fills the volume input with the value the model computes from its step.
 */
public final class FillPriceListener implements ValueVisitor {

	public final ComboOrderPanel panel;

	public FillPriceListener(ComboOrderPanel panel) {
		this.panel = panel;
	}

	/**
	 * Computes from the volume input's step. A null result leaves the current value unchanged.
	 */
	@Override
	public final void accept(Object view) {
		ComboOrderPanel panel = this.panel;
		BigDecimal value = panel.formatter.calcPrice(panel.volumeInput.step);
		if (value != null) {
			panel.volumeInput.setValue(value);
		}
	}
}
