/*
 * Adjusts a stepper value by handing each step to an OrderPricing rounding helper. It keeps no
 * state, and the panel passed to the constructor is not stored.
 */
package app.trade.order.combo;

import java.math.BigDecimal;

import app.ids.calc.OrderPricing;
import ui.numberinput.NumberStepper;

public class SimpleAmountResolver implements NumberStepper.ValueAdjuster
{
    public SimpleAmountResolver(ComboIfdOrderPanel panel)
    {
    }

    @Override
    public BigDecimal decrement(NumberStepper stepper, BigDecimal current, BigDecimal increment)
    {
        return OrderPricing.roundUpOrNull(current, increment);
    }

    @Override
    public BigDecimal increment(NumberStepper stepper, BigDecimal current, BigDecimal decrement)
    {
        return OrderPricing.roundDownOrNull(current, decrement);
    }
}
