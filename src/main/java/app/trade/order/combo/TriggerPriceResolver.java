/*
 * Seeds an empty stepper of ComboIfdOrderPanel with a price suggested for the second leg. The
 * first leg's priceInput value is the base, stopRadio2 picks STOP or LIMIT, and the side is
 * reversed. A stepper that already holds a value gets that value back unchanged.
 */
package app.trade.order.combo;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

import java.math.BigDecimal;

import ui.numberinput.NumberStepper;
import app.util.core.BigDecimalUtils;

public class TriggerPriceResolver implements NumberStepper.ValueAdjuster
{
    public final ComboIfdOrderPanel panel;

    public TriggerPriceResolver(ComboIfdOrderPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public BigDecimal decrement(NumberStepper stepper, BigDecimal decimal, BigDecimal min)
    {
        // priceInput.value is read on every call, even when the stepper already holds a value and
        // no suggestion is needed.
        BigDecimal price = this.panel.priceInput.value;
        if (decimal == null) {
            // The type is STOP only when stopRadio2 is checked; otherwise it is LIMIT.
            TradingExecuteType stopOrLimit = this.panel.stopRadio2.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;
            // the second leg runs on the opposite side of the first
            Side side = this.panel.buyRadio.isChecked() ? Side.SELL : Side.BUY;
            BigDecimal suggest = this.panel.formatter.priceFor(price, stopOrLimit, side);
            // decrement adds min to the suggestion and increment subtracts it. For example, 1.2000
            // with a min of 0.0005 gives 1.2005 and 1.1995.
            decimal = BigDecimalUtils.sum(suggest, min);
        }
        return decimal;
    }

    @Override
    public BigDecimal increment(NumberStepper stepper, BigDecimal decimal, BigDecimal min)
    {
        BigDecimal price = this.panel.priceInput.value;
        if (decimal == null) {
            TradingExecuteType stopOrLimit = this.panel.stopRadio2.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;
            Side side = this.panel.buyRadio.isChecked() ? Side.SELL : Side.BUY;
            BigDecimal suggest = this.panel.formatter.priceFor(price, stopOrLimit, side);
            decimal = BigDecimalUtils.subtract(suggest, min);
        }
        return decimal;
    }
}
