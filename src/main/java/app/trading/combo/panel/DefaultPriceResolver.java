/*
 * Supplies a starting value for a price stepper that is still empty. A non-null value is returned
 * unchanged; null is replaced by the formatter's price for the panel's current execute type and
 * side, offset by one unit.
 */
package app.trading.combo.panel;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

import java.math.BigDecimal;

import app.util.core.BigDecimalUtils;
import ui.numberinput.NumberStepper;

public class DefaultPriceResolver implements NumberStepper.ValueAdjuster {
    public final ComboIfdPanel panel;

    @Override
    public BigDecimal increment(NumberStepper parent, BigDecimal value, BigDecimal unit) {
        if (value == null) {
            ComboIfdPanel panel = this.panel;
            // The type is STOP when stopRadio1 is checked, otherwise LIMIT; the side is BUY when
            // buyRadio1 is checked, otherwise SELL.
            TradingExecuteType executeType = panel.stopRadio1.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;
            BigDecimal defaultPrice = panel.formatter.priceFor(null, executeType,
                    panel.buyRadio1.isChecked() ? Side.BUY : Side.SELL);
            // With a default of 150.00 and a unit of 0.01, increment yields 149.99.
            value = BigDecimalUtils.subtract(defaultPrice, unit);
        }
        return value;
    }

    @Override
    public BigDecimal decrement(NumberStepper parent, BigDecimal value, BigDecimal unit) {
        if (value == null) {
            ComboIfdPanel panel = this.panel;
            TradingExecuteType executeType = panel.stopRadio1.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;
            BigDecimal defaultPrice = panel.formatter.priceFor(null, executeType,
                    panel.buyRadio1.isChecked() ? Side.BUY : Side.SELL);
            // The same inputs give 150.01 here.
            value = BigDecimalUtils.sum(defaultPrice, unit);
        }
        return value;
    }

    public DefaultPriceResolver(ComboIfdPanel panel) {
        this.panel = panel;
    }
}
