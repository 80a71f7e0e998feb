/*
 * Supplies the first value for the trigger-price stepper when it is stepped while empty. It asks
 * the model for a price with a null reference, using the checked execute type and the chosen side
 * itself, then adds or subtracts the step price. Unlike the take-profit and stop-loss adjusters,
 * it uses the chosen side rather than its opposite and reads no other price field. A value already
 * present is returned as is.
 */
package app.trading.combo.panel;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

import java.math.BigDecimal;

import ui.numberinput.NumberStepper;
import app.util.core.BigDecimalUtils;

/**
 * 触发价
 */
public class StopPriceFallback implements NumberStepper.ValueAdjuster {
    public final ComboIfoOrderPanel panel;

    public StopPriceFallback(ComboIfoOrderPanel panel) {
        this.panel = panel;
    }

    @Override
    public BigDecimal increment(NumberStepper stepper, BigDecimal old_price, BigDecimal price) {
        if (old_price == null) {
            // Stop unchecked means LIMIT and buy unchecked means SELL, the same reading that
            // refreshTag uses.
            old_price = BigDecimalUtils.sum( this.panel.formatter.priceFor(null, this.panel.stopRadio.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT, this.panel.buyRadio.isChecked() ? Side.BUY : Side.SELL),  price);
        }
        return old_price;
    }

    @Override
    public BigDecimal decrement(NumberStepper stepper,BigDecimal old_price, BigDecimal price) {
        if (old_price == null) {
            old_price = BigDecimalUtils.subtract( this.panel.formatter.priceFor(null, this.panel.stopRadio.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT, this.panel.buyRadio.isChecked() ? Side.BUY : Side.SELL),  price);
        }
        return old_price;
    }
}
