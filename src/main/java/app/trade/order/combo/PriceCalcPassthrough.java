/*
 * Stateless step adjuster: decrement hands the value and step to OrderPricing.roundUpOrNull,
 * increment hands them to roundDownOrNull, and each returns that result.
 */
package app.trade.order.combo;

import app.ids.calc.OrderPricing;
import ui.numberinput.NumberStepper;

import java.math.BigDecimal;

public class PriceCalcPassthrough implements NumberStepper.ValueAdjuster {

    public PriceCalcPassthrough(LeaveOrderPanel leaveOrderPanel) {
    }

    @Override
    public BigDecimal decrement(NumberStepper value, BigDecimal val, BigDecimal step) {
        return OrderPricing.roundUpOrNull(val, step);
    }

    @Override
    public BigDecimal increment(NumberStepper value, BigDecimal val, BigDecimal step) {
        return OrderPricing.roundDownOrNull(val, step);
    }
}
