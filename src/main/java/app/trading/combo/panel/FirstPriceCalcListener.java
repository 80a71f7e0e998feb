/*
 * Price stepper adjuster for the OrderFormPanel's first leg. A stepper that already has a value
 * gets it back unchanged. An empty stepper gets a starting price derived from the formatter's
 * priceFor, using the first leg's execute type and side.
 */
package app.trading.combo.panel;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

import app.util.core.BigDecimalUtils;
import ui.numberinput.NumberStepper;

import java.math.BigDecimal;

public class FirstPriceCalcListener implements NumberStepper.ValueAdjuster {
    public final OrderFormPanel panel;

    public FirstPriceCalcListener(final OrderFormPanel target) {
        panel = target;
    }

    @Override
    public BigDecimal decrement(final NumberStepper input, final BigDecimal val, final BigDecimal step) {
        // For an empty stepper, decrement returns the reference price plus the step. With a
        // reference of 100.00 and a step of 0.01, the first press gives 100.01. The type is STOP
        // when stopRadio1 is checked and LIMIT otherwise; the side is BUY when buy1Radio is
        // checked and SELL otherwise.
        return (null == val) ? BigDecimalUtils.sum(panel.formatter.priceFor(null, panel.stopRadio1.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT, panel.buy1Radio.isChecked() ? Side.BUY : Side.SELL), step) : val;
    }

    @Override
    public BigDecimal increment(final NumberStepper input, final BigDecimal val, final BigDecimal step) {
        // For an empty stepper, increment subtracts the step instead: a reference of 100.00 with a
        // step of 0.01 gives 99.99.
        return (null == val) ? BigDecimalUtils.subtract(panel.formatter.priceFor(null, panel.stopRadio1.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT, panel.buy1Radio.isChecked() ? Side.BUY : Side.SELL), step) : val;
    }
}
