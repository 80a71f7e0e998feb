/*
 * Leave-order model that holds the entered expiry type, expiry date, quantity and price and writes
 * them into the single leg the draft carries. createPriceRow edits the legs of store.orderDraft in
 * place and returns that same object. copyTo duplicates the fields into another LeaveOrder while
 * sharing the store and quote references.
 */
package app.trade.order.combo;

import app.chart.model.ChartQuote;
import app.chart.model2.ExpireDate;
import app.trade.order.panel.OrderPanelModel;
import app.trade.snapshot.TradingOrder;
import app.trade.snapshot.variant.BracketOrder;
import app.trade.snapshot.variant.TrailingStopOrder;
import app.util.core.check.CheckException;

import cn.zaldetec.erebor.mid.app.domain.glossary.OrderPanelType;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;

import java.math.BigDecimal;

public class LeaveOrder extends OrderPanelModel {

    public TradingExpireType expireType;
    public ExpireDate expireDate;
    public BigDecimal quantity;
    public BigDecimal price;

    @Override
    public TradingOrder createPriceRow(Side side, ChartQuote unused) {
        TradingOrder orders = store.orderDraft.getLegs();
        BracketOrder stop = orders.stopOrder;
        // The stop leg takes priority, and the limit leg is written only when stop is null; either
        // way the expiry date goes into startTime.
        if (stop != null) {
            stop.price = price;
            stop.expireType = expireType;
            stop.startTime = expireDate;
            // quantity must be non-null. Volume is quantity times contractSize, for example
            // 3 × 1000 = 3000.
            stop.volume = quantity.multiply(quote.contractSize);
        } else {
            TrailingStopOrder limit = orders.limitOrder;
            // Here stop is already null, so this throws exactly when limitOrder is null too,
            // meaning the draft has neither leg.
            if (! (stop == null && limit != null)) {
                throw new CheckException("invalid order: " + orders);
            }
            limit.price = price;
            limit.expireType = expireType;
            limit.startTime = expireDate;
            limit.volume = quantity.multiply(quote.contractSize);
        }
        return orders;
    }

    @Override
    public void copyTo(OrderPanelModel target) {
        // The cast comes first, so a target that is not a LeaveOrder throws before any field
        // changes.
        LeaveOrder order = (LeaveOrder) target;
        target.panelType = panelType;
        target.store = store;
        target.quote = quote;
        order.price = price;
        order.expireDate = expireDate;
        order.quantity = quantity;
        order.expireType = expireType;
    }

    public LeaveOrder() {
        super(OrderPanelType.LEAVE);
    }
}
