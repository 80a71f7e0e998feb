package app.trading.combo.panel;

import java.math.BigDecimal;

import app.ids.calc.OrderPricing;
import ui.numberinput.NumberStepper;

/**
 * Snaps the volume to the step, rounding up in decrement and down in increment. The panel
 * argument is not stored.
 */
public class AmountAdjuster implements NumberStepper.ValueAdjuster {
    public AmountAdjuster(LeaveOrderPanel panel) {
    }

    @Override
    public BigDecimal decrement(NumberStepper stepper, BigDecimal totalAmount, BigDecimal stepAmount) {
        return OrderPricing.roundUpOrNull(totalAmount, stepAmount);
    }

    @Override
    public BigDecimal increment(NumberStepper stepper, BigDecimal totalAmount, BigDecimal stepAmount) {
        return OrderPricing.roundDownOrNull(totalAmount, stepAmount);
    }
}
