/*
 * Holds the inputs of a combo IFD panel and turns them into a copy of the draft's order with the
 * ifdOrder leg filled in. copyTo moves this state to another model of the same type, and
 * createPriceRow maps the fields onto the order.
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

/**
 * Panel model for combo IFD orders. stopPrice is held in steps of the quote's contractSize.
 */
public class ComboIfdOrder extends OrderPanelModel
{
    public BigDecimal stopPrice;
    public BigDecimal volume;
    public BigDecimal price;
    public TradingExpireType expireType;
    public TradingExpireType secondExpireType;

    public ExpireDate startDate;
    public ExpireDate endDate;

    public ComboIfdOrder()
    {
        super(OrderPanelType.COMBO_IFD);
    }

    @Override
    public void copyTo(OrderPanelModel panel)
    {
        // panel must be a ComboIfdOrder, or the cast throws ClassCastException. Every field is
        // assigned by reference, so both models share the same store, quote and ExpireDate
        // objects.
        ComboIfdOrder comboIfdPanel = (ComboIfdOrder) panel;
        panel.panelType = this.panelType;
        panel.store = this.store;
        panel.quote = this.quote;

        comboIfdPanel.stopPrice = this.stopPrice;
        comboIfdPanel.volume = this.volume;
        comboIfdPanel.price = this.price;

        comboIfdPanel.expireType = this.expireType;
        comboIfdPanel.secondExpireType = this.secondExpireType;

        comboIfdPanel.startDate = this.startDate;
        comboIfdPanel.endDate = this.endDate;
    }

    @Override
    public TradingOrder createPriceRow(Side side, ChartQuote quote)
    {
        // The fields are set on the result of copy(), not on the draft's legs.
        TradingOrder ifdOrder = this.store.orderDraft.getLegs().copy();

        // volume goes to price1 and price goes to price2. ifdOrder.volume is stopPrice times
        // contractSize, for example 3 × 1000 = 3000. A null stopPrice throws NullPointerException.
        ifdOrder.ifdOrder.price1 = this.volume;
        ifdOrder.ifdOrder.price2 = this.price;
        ifdOrder.ifdOrder.volume = this.stopPrice.multiply(this.quote.contractSize);

        ifdOrder.ifdOrder.expireType = this.expireType;
        ifdOrder.ifdOrder.startTime = this.startDate;

        ifdOrder.ifdOrder.secondExpireType = this.secondExpireType;
        ifdOrder.ifdOrder.endTime = this.endDate;
        return ifdOrder;
    }
}
