/*
 * Holds the inputs of a COMBO_IFD order panel and turns them into an order. createPriceRow copies
 * the fields into a StopOrder and wraps it as the ifdOrder of a new TradingOrder. copyTo
 * duplicates these fields plus the inherited panelType, session and order into another panel of
 * this type.
 */
package app.trading.combo.panel;

import cn.zaldetec.erebor.mid.app.domain.glossary.OrderPanelType;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;

import java.math.BigDecimal;

import app.chart.model.ChartQuote;
import app.chart.model2.ExpireDate;
import app.trade.order.panel.OrderPanelModel2;
import app.trade.snapshot.TradingOrder;
import app.trade.snapshot.variant.StopOrder;

public class ComboIfdPanel2 extends OrderPanelModel2 {

    public BigDecimal amount;
    /**
     * Defaults are BUY for the side and LIMIT for both execute types; the other fields start null.
     */
    public Side side = Side.BUY;
    public BigDecimal takeProfit;
    public BigDecimal stopLoss;
    public ExpireDate priceInput;
    public ExpireDate stopPriceInput;
    public TradingExpireType expireType;
    public TradingExpireType childExpireType;
    public TradingExecuteType executeType = TradingExecuteType.LIMIT;
    public TradingExecuteType pendingExecuteType = TradingExecuteType.LIMIT;

    @Override
    public final TradingOrder createPriceRow(Side side, ChartQuote base) {
        StopOrder ifo = new StopOrder();

        // Here order is the inherited field, because the local declared further down is not yet in
        // scope. An amount of 2 with a contractSize of 10000 gives a volume of 20000; a null
        // amount throws.
        BigDecimal stopPrice = this.amount.multiply(order.contractSize);

        ifo.startTime = this.priceInput;
        ifo.endTime = this.stopPriceInput;
        ifo.expireType = this.expireType;
        ifo.secondExpireType = this.childExpireType;
        ifo.executeType = this.executeType;
        ifo.triggerExecuteType = this.pendingExecuteType;
        ifo.volume = stopPrice;
        ifo.price1 = this.takeProfit;
        ifo.price2 = this.stopLoss;
        ifo.placeType = TradingPlaceType.REGULAR;
        // productId also comes from the inherited order field, and the base quote is never read.
        ifo.productId = order.id;
        // the panel's own side is used, not the argument
        ifo.side = this.side;

        // From here on, order names this new local, which shadows the field.
        TradingOrder order = new TradingOrder();
        order.ifdOrder = ifo;
        return order;
    }

    @Override
    public void copyTo(OrderPanelModel2 another) {
        // The cast comes first, so passing another panel type throws ClassCastException before
        // anything is copied.
        ComboIfdPanel2 dst = (ComboIfdPanel2) another;
        another.panelType = this.panelType;
        another.session = this.session;
        another.order = this.order;
        // References are copied, so both panels share the same BigDecimal and ExpireDate objects.
        dst.amount = this.amount;
        dst.side = this.side;
        dst.takeProfit = this.takeProfit;
        dst.stopLoss = this.stopLoss;
        dst.priceInput = this.priceInput;
        dst.stopPriceInput = this.stopPriceInput;
        dst.expireType = this.expireType;
        dst.childExpireType = this.childExpireType;
        dst.executeType = this.executeType;
        dst.pendingExecuteType = this.pendingExecuteType;
    }

    public ComboIfdPanel2() {
        super(OrderPanelType.COMBO_IFD);
    }
}
