/*
 * Stepper adjuster that rounds a value against its step through OrderPricing. It ignores the
 * stepper passed to each call and the panel passed to the constructor.
 */
package app.trade.order.combo;

import java.math.BigDecimal;

import app.ids.calc.OrderPricing;
import ui.numberinput.NumberStepper;

public class PriceCalcCallback implements NumberStepper.ValueAdjuster
{
    /**
     * The panel argument is not stored, so the adjuster holds no state.
     */
    public PriceCalcCallback( BasicOrderPanel basicOrderPanel )
    {
    }

    /**
     * decrement rounds up against the step, while increment rounds down against it.
     */
    @Override
    public BigDecimal decrement( NumberStepper stepper, BigDecimal value, BigDecimal step )
    {
        return OrderPricing.roundUpOrNull( value, step );
    }

    @Override
    public BigDecimal increment( NumberStepper stepper, BigDecimal value, BigDecimal step )
    {
        return OrderPricing.roundDownOrNull( value, step );
    }
}
