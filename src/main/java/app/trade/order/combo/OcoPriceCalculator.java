/*
 * Price stepper adjuster for the combo panel's first leg. A non-null current value is returned as
 * is. An empty field is seeded from the formatter's price for leg 1's execute type and side,
 * offset by one step.
 */
package app.trade.order.combo;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

import java.math.BigDecimal;

import ui.numberinput.NumberStepper;
import app.util.core.BigDecimalUtils;

public class OcoPriceCalculator implements NumberStepper.ValueAdjuster {


    public final ComboOcoPanel panel;

    public OcoPriceCalculator(ComboOcoPanel panel1) {
        panel = panel1;
    }

    @Override
    public BigDecimal decrement(final NumberStepper view, final BigDecimal value1, final BigDecimal step) {
        BigDecimal value = value1;
        // The seed uses leg 1's radios, unlike ComboPriceCalculator, which reads leg 2. The seed
        // price is combined with step through BigDecimalUtils.sum.
        if (value == null) {
            ComboOcoPanel panel = this.panel;
            BigDecimal base = panel.formatter.priceFor(null, panel.stopRadioLeg1.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT, panel.buyRadioLeg1.isChecked() ? Side.BUY : Side.SELL);
            value = BigDecimalUtils.sum(base, step);
        }
        return value;
    }

    @Override
    public BigDecimal increment(final NumberStepper view, final BigDecimal value1, final BigDecimal step) {
        BigDecimal v = value1;
        // This mirrors decrement but combines the leg 1 seed price with step through
        // BigDecimalUtils.subtract.
        if (v == null) {
            ComboOcoPanel panel = this.panel;
            BigDecimal val = panel.formatter.priceFor(null, panel.stopRadioLeg1.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT, panel.buyRadioLeg1.isChecked() ? Side.BUY : Side.SELL);
            v = BigDecimalUtils.subtract(val, step);
        }
        return v;
    }
}
