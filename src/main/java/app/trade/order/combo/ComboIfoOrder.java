/*
 * Model for the COMBO_IFO panel that holds the entered quantity, prices, expire types and dates.
 * copyTo transfers the base fields and these fields onto another instance. createPriceRow writes
 * them onto the ifoOrder of a copy of the draft's legs, so the draft itself is not changed.
 */
package app.trade.order.combo;

import cn.zaldetec.erebor.mid.app.domain.glossary.OrderPanelType;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;

import java.math.BigDecimal;

import app.chart.model.ChartQuote;
import app.chart.model2.ExpireDate;
import app.trade.order.panel.OrderPanelModel;
import app.trade.snapshot.TradingOrder;
import app.trade.snapshot.variant.LimitOrder;

public class ComboIfoOrder extends OrderPanelModel {

	public BigDecimal quantity;
	public ExpireDate price1;
	public TradingExpireType expireType1;
	public ExpireDate price2;
	public TradingExpireType expireType2;
	public BigDecimal limitPrice1;
	public BigDecimal limitPrice2;
	public BigDecimal stopPrice;

	public ComboIfoOrder() {
		super(OrderPanelType.COMBO_IFO);
	}

	@Override
	public void copyTo(OrderPanelModel obj) {
		ComboIfoOrder cm = (ComboIfoOrder) obj;
		obj.panelType = panelType;
		obj.store = store;
		obj.quote = quote;
		cm.quantity = quantity;
		cm.price1 = price1;
		cm.expireType1 = expireType1;
		cm.price2 = price2;
		cm.expireType2 = expireType2;
		cm.limitPrice1 = limitPrice1;
		cm.limitPrice2 = limitPrice2;
		cm.stopPrice = stopPrice;
	}

	@Override
	public TradingOrder createPriceRow(Side side, ChartQuote quote) {
		// Works on a copy of the draft's legs. quantity must be set; for example, quantity 3 with
		// contractSize 1000 gives a price of 3000.
		TradingOrder draftIfo = store.orderDraft.getLegs().copy();
		draftIfo.ifoOrder.price = quantity.multiply(this.quote.contractSize);
		LimitOrder order = draftIfo.ifoOrder;
		// Mapping onto the order: price1 and price2 become startTime and endTime, limitPrice1
		// becomes volume, limitPrice2 becomes slPrice, and stopPrice becomes tpPrice.
		order.expireType = expireType1;
		order.startTime = price1;
		order.secondExpireType = expireType2;
		order.endTime = price2;
		order.volume = limitPrice1;
		order.slPrice = limitPrice2;
		order.tpPrice = stopPrice;
		return draftIfo;
	}
}
