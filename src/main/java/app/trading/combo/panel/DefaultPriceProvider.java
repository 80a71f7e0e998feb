/*
 * Supplies a starting price to the price stepper of a LeaveOrderPanel when that field is empty.
 * The price is derived from the formatter's price for the execute type and side currently checked
 * on the panel. The panel reference is kept, so each call reads the radios as they are at that
 * moment.
 */
package app.trading.combo.panel;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

import java.math.BigDecimal;

import ui.numberinput.NumberStepper;
import app.util.core.BigDecimalUtils;

public class DefaultPriceProvider implements NumberStepper.ValueAdjuster {

    public final LeaveOrderPanel panel;

    public DefaultPriceProvider(LeaveOrderPanel panel) {
        this.panel = panel;
    }

    @Override
    public BigDecimal decrement(NumberStepper stepper, BigDecimal currentPrice, BigDecimal increment) {
        // Only an empty field is seeded, with the formatter's price combined with one step through
        // BigDecimalUtils.sum. A non-null price is returned as given.
        if (currentPrice == null) {
            currentPrice = BigDecimalUtils.sum(
                    panel.formatter.priceFor(
                            null,
                            panel.stopRadio.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT,
                            panel.buyRadio.isChecked() ? Side.BUY : Side.SELL),
                    increment);
        }
        return currentPrice;
    }

    @Override
    public BigDecimal increment(NumberStepper stepper, BigDecimal currentPrice, BigDecimal increment) {
        // Mirror of decrement that uses subtract2 in place of sum. A non-null price passes
        // through unchanged.
        if (currentPrice == null) {
            currentPrice = BigDecimalUtils.subtract(
                    panel.formatter.priceFor(
                            null,
                            panel.stopRadio.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT,
                            panel.buyRadio.isChecked() ? Side.BUY : Side.SELL),
                    increment);
        }
        return currentPrice;
    }

}
