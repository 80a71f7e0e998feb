/*
 * Step adjuster for a price stepper that keeps no reference to the panel passed in. It delegates
 * to OrderPricing: increment uses roundUpOrNull and decrement uses roundDownOrNull, each given the
 * stepper's two BigDecimal arguments in order.
 */
package app.trading.combo.panel;

import java.math.BigDecimal;

import app.ids.calc.OrderPricing;
import ui.numberinput.NumberStepper;

public class PriceAdjustCalculator implements NumberStepper.ValueAdjuster {
    public PriceAdjustCalculator(ComboIfoOrderPanel StopOrderPanel) {}

    @Override // ui.numberinput.NumberStepper.ValueAdjuster
    public BigDecimal increment(NumberStepper numberStepper, BigDecimal bigDecimal, BigDecimal bigDecimal2) {
        return OrderPricing.roundUpOrNull(bigDecimal, bigDecimal2);
    }

    @Override // ui.numberinput.NumberStepper.ValueAdjuster
    public BigDecimal decrement(NumberStepper numberStepper, BigDecimal bigDecimal, BigDecimal bigDecimal2) {
        return OrderPricing.roundDownOrNull(bigDecimal, bigDecimal2);
    }
}
