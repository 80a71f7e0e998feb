/*
 * Step adjuster for the combo panel's entry price. When the field is empty it seeds the step from
 * formatter.priceFor, using the panel's current execute type (the stop radio, otherwise LIMIT) and
 * side (the buy radio, otherwise SELL).
 */
package app.trade.order.combo;

import ui.numberinput.NumberStepper;
import app.util.core.BigDecimalUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

import java.math.BigDecimal;

/**
 * 输入为空时, 以所选执行类型和方向的当前价格为基准步进
 */
public class ComboPriceResolver implements NumberStepper.ValueAdjuster {

    public final ComboOrderPanel panel;

    @Override
    public BigDecimal decrement(NumberStepper value, BigDecimal val, BigDecimal step) {
        // A non-null value passes through unchanged. Empty fields seed at reference plus step, so
        // 1.2500 with step 0.0005 gives 1.2505; increment subtracts instead, giving 1.2495.
        if (val == null) {
            TradingExecuteType type = panel.stopRadio.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;
            Side side = panel.buyRadio.isChecked() ? Side.BUY : Side.SELL;
            BigDecimal triggerPrice = panel.formatter.priceFor(null, type, side);
            val = BigDecimalUtils.sum(triggerPrice, step);
        }
        return val;
    }

    @Override
    public BigDecimal increment(NumberStepper value, BigDecimal val, BigDecimal step) {
        if (val == null) {
            TradingExecuteType type = panel.stopRadio.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;
            Side side = panel.buyRadio.isChecked() ? Side.BUY : Side.SELL;
            BigDecimal triggerPrice = panel.formatter.priceFor(null, type, side);
            val = BigDecimalUtils.subtract(triggerPrice, step);
        }
        return val;
    }

    public ComboPriceResolver(ComboOrderPanel panel) {
        this.panel = panel;
    }
}
