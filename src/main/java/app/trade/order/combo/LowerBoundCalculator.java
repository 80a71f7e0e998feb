package app.trade.order.combo;

import app.ids.calc.OrderPricing;
import ui.numberinput.NumberStepper;

import java.math.BigDecimal;

/**
 * Price adjuster that rounds the entered value up or down by the step.
 */
public class LowerBoundCalculator implements NumberStepper.ValueAdjuster {
	/**
	 * The panel argument is not kept.
	 */
	public LowerBoundCalculator(ComboOrderPanel panel) {
	}

	@Override
	public BigDecimal decrement(NumberStepper view, BigDecimal base, BigDecimal delta) {
		return OrderPricing.roundUpOrNull(base, delta);
	}

	@Override
	public BigDecimal increment(NumberStepper view, BigDecimal base, BigDecimal delta) {
		return OrderPricing.roundDownOrNull(base, delta);
	}
}
