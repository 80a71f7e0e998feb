/*
 * Handles the number stepper's step adjustments by delegating each direction to an OrderPricing
 * rounding helper on the current value and step. SummaryView2 installs it as its stepper's
 * adjuster.
 */
package app.trade.input;

import app.ids.calc.OrderPricing;
import ui.numberinput.NumberStepper;

import java.math.BigDecimal;

public class RateCalculatorAdapter implements NumberStepper.ValueAdjuster {

    public RateCalculatorAdapter(SummaryView2 summary) {
    }

    @Override
    public BigDecimal increment(NumberStepper view, BigDecimal current, BigDecimal step) {
        return OrderPricing.roundDownOrNull(current, step);
    }

    @Override
    public BigDecimal decrement(NumberStepper view, BigDecimal current, BigDecimal step) {
        return OrderPricing.roundUpOrNull(current, step);
    }
}
