/*
 * Stepper adjuster that hands both directions to OrderPricing rounding helpers with the stepper's
 * step: decrement uses roundUpOrNull and increment uses roundDownOrNull.
 */
package app.trade.order.combo;

import java.math.BigDecimal;

import app.ids.calc.OrderPricing;
import ui.numberinput.NumberStepper;

public class PriceMathCalculator implements NumberStepper.ValueAdjuster {
    public PriceMathCalculator(ComboOcoPanel panel) {
    }

    @Override
    public BigDecimal decrement(final NumberStepper view, final BigDecimal value, final BigDecimal step) {
        return OrderPricing.roundUpOrNull(value, step);
    }

    @Override
    public BigDecimal increment(final NumberStepper view, final BigDecimal value, final BigDecimal step) {
        return OrderPricing.roundDownOrNull(value, step);
    }

}
