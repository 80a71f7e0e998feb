/*
 * Price stepper adjuster for the combo panel's second leg. A non-null current value is returned
 * unchanged. An empty field is seeded from the formatter's price for leg 2's execute type and
 * side, offset by one step.
 */
package app.trade.order.combo;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

import java.math.BigDecimal;

import ui.numberinput.NumberStepper;
import app.util.core.BigDecimalUtils;

public class ComboPriceCalculator implements NumberStepper.ValueAdjuster {


    public final ComboOcoPanel panel;

    public ComboPriceCalculator(ComboOcoPanel panel1) {
        panel = panel1;
    }

    @Override
    public BigDecimal decrement(NumberStepper view, BigDecimal value1, BigDecimal step) {
        BigDecimal value = value1;
        // Only the null case computes anything. The seed price comes from leg 2's radios, with
        // stop unchecked meaning LIMIT and buy unchecked meaning SELL, and is combined with step
        // through BigDecimalUtils.sum.
        if (value == null) {
            ComboOcoPanel panel = this.panel;
            BigDecimal val = panel.formatter.priceFor(null, panel.stopRadioLeg2.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT, panel.buyRadioLeg2.isChecked() ? Side.BUY : Side.SELL);
            value = BigDecimalUtils.sum(val, step);
        }

        return value;
    }

    @Override
    public BigDecimal increment(NumberStepper view, BigDecimal value1, BigDecimal step) {
        BigDecimal v = value1;
        // This mirrors decrement but combines the seed price with step through
        // BigDecimalUtils.subtract.
        if (v == null) {
            ComboOcoPanel panel = this.panel;
            BigDecimal val = panel.formatter.priceFor(null, panel.stopRadioLeg2.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT, panel.buyRadioLeg2.isChecked() ? Side.BUY : Side.SELL);
            v = BigDecimalUtils.subtract(val, step);
        }
        return v;
    }

}
