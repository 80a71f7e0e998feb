/*
 * Supplies the first value for the stop-loss stepper of a ComboIfoOrderPanel when it is stepped
 * while empty. It takes the model's STOP price for the side opposite the chosen one, using the
 * current trigger price as reference, and adds or subtracts the step price. A field that already
 * holds a value keeps it.
 */
package app.trading.combo.panel;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

import java.math.BigDecimal;

import ui.numberinput.NumberStepper;
import app.util.core.BigDecimalUtils;

/**
 * 止损价
 */
public class StopPriceCalc implements NumberStepper.ValueAdjuster {
    public final ComboIfoOrderPanel panel;

    public StopPriceCalc(ComboIfoOrderPanel panel) {
        this.panel = panel;
    }

    @Override
    public BigDecimal increment(NumberStepper stepper, BigDecimal old_price, BigDecimal price) {
        // With buy checked the price is asked for SELL, which matches the opposite-side check in
        // createPanel.
        return old_price == null ?  BigDecimalUtils.sum(this.panel.formatter.priceFor(this.panel.priceInput.value,  TradingExecuteType.STOP, this.panel.buyRadio.isChecked() ? Side.SELL : Side.BUY), price) : old_price;
    }

    @Override
    public BigDecimal decrement(NumberStepper stepper,BigDecimal old_price, BigDecimal price) {
        return old_price == null ?  BigDecimalUtils.subtract(this.panel.formatter.priceFor(this.panel.priceInput.value,  TradingExecuteType.STOP, this.panel.buyRadio.isChecked() ? Side.SELL : Side.BUY), price) : old_price;
    }
}
