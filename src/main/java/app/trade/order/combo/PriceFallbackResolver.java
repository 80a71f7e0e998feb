/*
 * Step adjuster for the leave panel's price input. When the field is empty it seeds from
 * formatter.priceFor, using the execute type from the stop radio (otherwise LIMIT) and the side
 * from the buy radio (otherwise SELL).
 */
package app.trade.order.combo;

import app.util.core.BigDecimalUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

import ui.numberinput.NumberStepper;

import java.math.BigDecimal;

/**
 * 输入为空时, 以所选执行类型和方向的当前价格为基准步进
 */
public class PriceFallbackResolver implements NumberStepper.ValueAdjuster {

    public final LeaveOrderPanel panel;

    @Override
    public BigDecimal decrement(NumberStepper stepper, BigDecimal current, BigDecimal step) {
        // A non-null current value is returned untouched. When empty, decrement returns reference
        // plus step and increment returns reference minus step, so 100.5 with step 0.1 gives 100.6
        // and 100.4.
        if (current == null) {
            TradingExecuteType type = panel.stopRadio.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;
            Side s = panel.buyRadio.isChecked() ? Side.BUY : Side.SELL;
            BigDecimal lastVal = panel.formatter.priceFor(null, type, s);
            current = BigDecimalUtils.sum(lastVal, step);
        }
        return current;
    }

    @Override
    public BigDecimal increment(NumberStepper stepper, BigDecimal current, BigDecimal step) {
        if (current == null) {
            TradingExecuteType type = panel.stopRadio.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;
            Side s = panel.buyRadio.isChecked() ? Side.BUY : Side.SELL;
            BigDecimal lastVal = panel.formatter.priceFor(null, type, s);
            current = BigDecimalUtils.subtract(lastVal, step);
        }
        return current;
    }

    public PriceFallbackResolver(LeaveOrderPanel leaveOrderPanel) {
        this.panel = leaveOrderPanel;
    }
}
