package app.trading.combo.panel;

import java.math.BigDecimal;

import app.ids.calc.OrderPricing;
import ui.numberinput.NumberStepper;

/**
 * Rounds the volume stepper's value against its step, upward for decrement and downward for
 * increment. The parent panel is not kept.
 */
public class ValueCalcListener implements NumberStepper.ValueAdjuster {
    public ValueCalcListener(final OrderFormPanel parent) {
    }

    @Override
    public BigDecimal decrement(final NumberStepper input, final BigDecimal val, final BigDecimal step) {
        return OrderPricing.roundUpOrNull(val, step);
    }

    @Override
    public BigDecimal increment(final NumberStepper input, final BigDecimal val, final BigDecimal step) {
        return OrderPricing.roundDownOrNull(val, step);
    }
}
