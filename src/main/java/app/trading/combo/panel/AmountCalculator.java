/*
 * Backs a NumberStepper's step buttons: each press passes the current value and step size to an
 * OrderPricing rounding helper and returns that helper's result.
 */
package app.trading.combo.panel;

import java.math.BigDecimal;

import app.ids.calc.OrderPricing;
import ui.numberinput.NumberStepper;

public class AmountCalculator implements NumberStepper.ValueAdjuster {
    public AmountCalculator(BasicOrderPanel2 This) {}

    @Override
    public BigDecimal decrement(NumberStepper ns, BigDecimal value, BigDecimal step) {
        return OrderPricing.roundUpOrNull(value, step);
    }

    @Override
    public BigDecimal increment(NumberStepper ns, BigDecimal value, BigDecimal step) {
        return OrderPricing.roundDownOrNull(value, step);
    }
}
