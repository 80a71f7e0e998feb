/*
 * Acts as a stepper's value adjuster. A non-null base passes through unchanged. When the stepper
 * is still empty, it is given a starting value from the model's STOP price.
 */
package app.trade.order.combo;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

import java.math.BigDecimal;

import app.util.core.BigDecimalUtils;
import ui.numberinput.NumberStepper;

/**
 * Price adjuster: when no value is set yet, starts from the STOP price
 * for the opposite side of the current price input.
 */
public class StopPriceBoundsResolver implements NumberStepper.ValueAdjuster {

	public final ComboOrderPanel panel;

	public StopPriceBoundsResolver(ComboOrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public BigDecimal decrement(NumberStepper view, BigDecimal base, BigDecimal delta) {
		// The seed always comes from the first price input's value, whichever stepper calls. The
		// side is SELL when buyRadio is checked and BUY otherwise. decrement combines the seed
		// with delta via BigDecimalUtils.sum, while increment uses BigDecimalUtils.subtract.
		ComboOrderPanel panel = this.panel;
		BigDecimal price = panel.priceInput.value;
		return base == null ? BigDecimalUtils.sum(panel.formatter.priceFor(price, TradingExecuteType.STOP, panel.buyRadio.isChecked() ? Side.SELL : Side.BUY), delta) : base;
	}

	@Override
	public BigDecimal increment(NumberStepper view, BigDecimal base, BigDecimal delta) {
		ComboOrderPanel panel = this.panel;
		BigDecimal price = panel.priceInput.value;
		return base == null ? (BigDecimalUtils.subtract(panel.formatter.priceFor(price, TradingExecuteType.STOP, panel.buyRadio.isChecked() ? Side.SELL : Side.BUY), delta)) : base;
	}
}
