/*
 * Adjusts ComboIfdPanel's leg-2 price stepper. When the stepper holds no value, a press seeds it
 * from the model's priceFor, using leg 1's price, leg 2's stop or limit choice and the side
 * opposite to leg 1, and then applies the step. When a value is already present, it is returned
 * unchanged.
 */
package app.trading.combo.panel;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

import java.math.BigDecimal;

import app.trade.order.panel.OrderPanelModel2;
import app.util.core.BigDecimalUtils;
import ui.numberinput.NumberStepper;

public class StopLimitPriceCalculator implements NumberStepper.ValueAdjuster {
    public final ComboIfdPanel panel;

    public StopLimitPriceCalculator(ComboIfdPanel ComboIfdPanel) {
        this.panel = ComboIfdPanel;
    }

    // The second leg trades the side opposite to the first leg.
    @Override // ui.numberinput.NumberStepper.ValueAdjuster
    public BigDecimal increment(NumberStepper numberStepper, BigDecimal bigDecimal, BigDecimal bigDecimal2) {
        ComboIfdPanel ComboIfdPanel = this.panel;
        BigDecimal bigDecimal3 = ComboIfdPanel.priceField1.value;
        OrderPanelModel2 formatter = ComboIfdPanel.formatter;
        // Example: with leg 1 on BUY and stopRadio2 checked, priceFor is asked for a SELL STOP
        // price. If that price is 1.2000 and the step is 0.0005, increment returns 1.2005.
        TradingExecuteType tradingExecuteType = ComboIfdPanel.stopRadio2.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;

        return bigDecimal == null ? BigDecimalUtils.sum(formatter.priceFor(bigDecimal3, tradingExecuteType, this.panel.buyRadio1.isChecked() ? Side.SELL : Side.BUY), bigDecimal2) : bigDecimal;
    }

    @Override // ui.numberinput.NumberStepper.ValueAdjuster
    public BigDecimal decrement(NumberStepper numberStepper, BigDecimal bigDecimal, BigDecimal bigDecimal2) {
        ComboIfdPanel ComboIfdPanel = this.panel;
        BigDecimal bigDecimal3 = ComboIfdPanel.priceField1.value;
        OrderPanelModel2 formatter = ComboIfdPanel.formatter;
        TradingExecuteType tradingExecuteType = ComboIfdPanel.stopRadio2.isChecked() ? TradingExecuteType.STOP : TradingExecuteType.LIMIT;

        // Same seeding as increment, but the step is subtracted.
        return bigDecimal == null ? BigDecimalUtils.subtract(formatter.priceFor(bigDecimal3, tradingExecuteType, this.panel.buyRadio1.isChecked() ? Side.SELL : Side.BUY), bigDecimal2) : bigDecimal;
    }
}
