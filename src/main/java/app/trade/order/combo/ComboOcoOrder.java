/*
 * Panel model for a combo OCO order that holds the quantity, limit price, trigger price and expiry
 * the user entered, and writes them into the OCO leg of the shared order draft. createPriceRow
 * changes the draft's OcoOrder in place and returns that same TradingOrder, so callers get the
 * draft itself. copyTo moves the same field references into another instance of this class.
 */
package app.trade.order.combo;

import cn.zaldetec.erebor.mid.app.domain.glossary.OrderPanelType;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;

import java.math.BigDecimal;

import app.chart.model.ChartQuote;
import app.chart.model2.ExpireDate;
import app.ids.calc.position.OrderBundle;
import app.trade.order.panel.OrderPanelModel;
import app.trade.snapshot.TradingOrder;
import app.trade.snapshot.variant.OcoOrder;

public class ComboOcoOrder extends OrderPanelModel {
    public BigDecimal quantity;
    public BigDecimal limitPrice;
    public TradingExpireType expireType;
    public BigDecimal triggerPrice;
    public ExpireDate expireDate;

    public ComboOcoOrder() {
        super(OrderPanelType.COMBO_OCO);
    }


    @Override
    public TradingOrder createPriceRow(Side dir, final ChartQuote quotes) {
        // Values are written into store.orderDraft, so store must be set before this runs.
        final OrderBundle c = store.orderDraft;
        final TradingOrder limitOrder = c.getLegs();
        final OcoOrder ocoOrder = limitOrder.ocoOrder;
        ocoOrder.price = this.limitPrice;
        ocoOrder.stopPrice = this.triggerPrice;
        // For example, a quantity of 3 with contractSize 1000 stores 3000 in limitPrice.
        final BigDecimal volume = this.quantity.multiply(quote.contractSize);
        // The stored volume is the entered quantity multiplied by the contractSize of the model's
        // quote field, not the raw quantity.
        ocoOrder.volume = volume;
        ocoOrder.expireType = this.expireType;
        ocoOrder.startTime = this.expireDate;
        return limitOrder;
    }


    @Override
    public void copyTo(OrderPanelModel dest) {
        // The cast throws ClassCastException unless dest is a ComboOcoOrder. Fields are copied by
        // reference, so the BigDecimal and ExpireDate objects end up shared between the two
        // models.
        final ComboOcoOrder t = (ComboOcoOrder) dest;
        dest.panelType = panelType;
        dest.store = store;
        dest.quote = quote;
        t.quantity = quantity;
        t.limitPrice = limitPrice;
        t.expireType = expireType;
        t.triggerPrice = triggerPrice;
        t.expireDate = expireDate;
    }

}
