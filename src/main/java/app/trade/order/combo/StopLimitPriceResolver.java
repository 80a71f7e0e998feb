/*
 * Seeds a stepper of ComboIfdOrderPanel that has no value yet, using the formatter's suggested
 * price for the execute type and side chosen by the radios.
 */
package app.trade.order.combo;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

import java.math.BigDecimal;

import ui.numberinput.NumberStepper;
import app.util.core.BigDecimalUtils;

public class StopLimitPriceResolver implements NumberStepper.ValueAdjuster
{

    public final ComboIfdOrderPanel panel;

    public StopLimitPriceResolver(ComboIfdOrderPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public BigDecimal decrement(NumberStepper stepper, BigDecimal decimal, BigDecimal min)
    {
        // A null value is seeded from priceFor with no base price, STOP or LIMIT taken from
        // stopRadio and BUY or SELL taken from buyRadio. A non-null value is returned unchanged.
        // With a suggestion of 150.00 and a min of 0.01, decrement gives 150.01 and increment
        // gives 149.99.
        if (decimal == null) {
            decimal = this.panel.formatter
                .priceFor(
                    null,
                    this.panel.stopRadio.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT,
                    this.panel.buyRadio.isChecked() ? Side.BUY : Side.SELL);
            decimal = BigDecimalUtils.sum(decimal, min);
        }
        return decimal;
    }

    @Override
    public BigDecimal increment(NumberStepper stepper, BigDecimal decimal, BigDecimal min)
    {
        if (decimal == null) {
            decimal = this.panel.formatter
                .priceFor(
                    null,
                    this.panel.stopRadio.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT,
                    this.panel.buyRadio.isChecked() ? Side.BUY : Side.SELL);

            decimal = BigDecimalUtils.subtract(decimal, min);
        }
        return decimal;
    }
}
