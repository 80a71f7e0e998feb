/*
 * Holds the basic panel's expire date, price and trigger price, and turns them into an order.
 * createPriceRow copies the draft's legs, requires a time-order leg, and writes the expire date
 * and scaled price into it. copyTo carries these fields, plus the shared store and quote, onto
 * another BasicOrderInput.
 */
package app.trade.order.combo;

import cn.zaldetec.erebor.mid.app.domain.glossary.OrderPanelType;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;

import java.math.BigDecimal;
import java.util.Date;

import app.chart.model.ChartQuote;
import app.trade.order.panel.OrderPanelModel;
import app.trade.snapshot.TradingOrder;
import app.trade.snapshot.variant.SimpleOrder;
import app.util.core.check.CheckException;

public class BasicOrderInput extends OrderPanelModel
{
    public Date expireDate;
    public BigDecimal price;
    public BigDecimal triggerPrice;

    public BasicOrderInput()
    {
        super( OrderPanelType.BASIC );
    }

    @Override
    public TradingOrder createPriceRow( Side action, ChartQuote quote )
    {
        // Builds on copy() of the draft's legs rather than on the legs object that store holds.
        TradingOrder tradingOrder = this.store.orderDraft.getLegs().copy();
        SimpleOrder simpleOrder = tradingOrder.timeOrder;
        // A draft without a time-order leg fails with CheckException, so callers must handle that
        // failure.
        if ( simpleOrder == null )
        {
            throw new CheckException( "invalid order: " + tradingOrder );
        }
        // The trigger time takes the expire date in epoch milliseconds, so expireDate must be set.
        simpleOrder.triggerTime = this.expireDate.getTime();
        // The price is scaled by contractSize. For example, 150 × 0.01 gives 1.50.
        tradingOrder.timeOrder.volume = this.price.multiply( this.quote.contractSize );
        return tradingOrder;
    }

    @Override
    public void copyTo( OrderPanelModel target )
    {
        // The cast throws ClassCastException unless target is a BasicOrderInput; base fields go
        // through target and the rest through the cast reference, which is the same object.
        BasicOrderInput basicOrderPanelModel = ( BasicOrderInput ) target;
        target.panelType = this.panelType;
        target.store = this.store;
        target.quote = this.quote;
        basicOrderPanelModel.expireDate = this.expireDate;
        basicOrderPanelModel.price = this.price;
        basicOrderPanelModel.triggerPrice = this.triggerPrice;
    }
}
