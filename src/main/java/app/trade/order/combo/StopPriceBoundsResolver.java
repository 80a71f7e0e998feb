package app.trade.order.combo;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;

import java.math.BigDecimal;

import app.util.core.BigDecimalUtils;
import ui.numberinput.NumberStepper;

/**
 * Price adjuster: when no value is set yet, starts from the STOP price
 * for the opposite side of the current price input.
 */
public class StopPriceBoundsResolver implements NumberStepper.ValueAdjuster {

	public final OrderPanelHost panel;

	public StopPriceBoundsResolver(OrderPanelHost panel) {
		this.panel = panel;
	}

	@Override
	public BigDecimal computeMinPrice(NumberStepper view, BigDecimal base, BigDecimal delta) {
		OrderPanelHost panel = this.panel;
		BigDecimal price = panel.priceInput.value;
		return base == null ? BigDecimalUtils.sum(panel.formatter.priceFor(price, TradingExecuteType.STOP, panel.buyRadio.isChecked() ? Side.SELL : Side.BUY), delta) : base;
	}

	@Override
	public BigDecimal increment(NumberStepper view, BigDecimal base, BigDecimal delta) {
		OrderPanelHost panel = this.panel;
		BigDecimal price = panel.priceInput.value;
		return base == null ? (BigDecimalUtils.subtract2(panel.formatter.priceFor(price, TradingExecuteType.STOP, panel.buyRadio.isChecked() ? Side.SELL : Side.BUY), delta)) : base;
	}
}
