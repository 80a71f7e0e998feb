/*
 * Steps a number input by delegating to OrderPricing: increment returns roundDownOrNull of the
 * value and unit, and decrement returns roundUpOrNull.
 */
package app.trading.combo.panel;

import java.math.BigDecimal;

import app.ids.calc.OrderPricing;
import ui.numberinput.NumberStepper;

public class AddSubCalculator implements NumberStepper.ValueAdjuster {

    @Override
    public BigDecimal increment(NumberStepper parent, BigDecimal value, BigDecimal unit) {
        BigDecimal result = OrderPricing.roundDownOrNull(value, unit);
        return result;
    }

    @Override
    public BigDecimal decrement(NumberStepper parent, BigDecimal value, BigDecimal unit) {
        BigDecimal result = OrderPricing.roundUpOrNull(value, unit);
        return result;
    }

    /**
     * The panel argument is not kept, so the adjuster holds no state.
     */
    public AddSubCalculator(ComboIfdPanel panel) {
    }
}
