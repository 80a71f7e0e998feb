/*
 * Holds the inputs of a basic order form and turns them into a TradingOrder. supportsSide allows a
 * side only when a symbol is set, the session context knows it, and the session's order params
 * permit the trade. createPriceRow builds a single order (instant, conditional or time-triggered)
 * while the session's position is absent or not opened, and a batch order over that position's
 * contracts otherwise. copyTo moves every field into another BasicOrderPanel, sharing the session,
 * order and value objects by reference.
 */
package app.trading.combo.panel;

import cn.zaldetec.erebor.mid.app.domain.glossary.OrderPanelType;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;

import app.chart.model.ChartQuote;
import app.chart.model2.ExpireDate;
import app.ids.calc.position.Position;
import app.trade.order.panel.OrderPanelModel2;
import app.trade.snapshot.Contract;
import app.trade.snapshot.TradingOrder;
import app.trade.snapshot.variant.BatchOrder;
import app.trade.snapshot.variant.ConditionalOrder;
import app.trade.snapshot.variant.MarketOrder;
import app.trade.snapshot.variant.SimpleOrder;
import app.trading.order.OrderTicket;
import app.util.core.ListUtils;
import app.util.core.check.Check;
import app.util.core.check.CheckException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 基本报单面板的模型。
 * */
public class BasicOrderPanel extends OrderPanelModel2 {
    /** 报单执行方式 */
    public TradingExecuteType executeType;
    /** 常规 or 紧急 */
    public TradingPlaceType		placeType;
    /** 下单数量*/
    public BigDecimal			quantity;

    /** 报单的滑点*/
    public BigDecimal			slippage;
    /** 报单到期的类型，是当天还是当周什么的*/
    public TradingExpireType 	expireType;
    /** 报单到期的日期*/
    public Date 				expiryDate;
    /** 报单的止损价格*/
    public BigDecimal 			stopPrice;
    /** limit price*/
    public BigDecimal			limitPrice;
    /** 报单的有效期*/
    public ExpireDate validity;

    /**
     * Fixes the panel type to BASIC in the superclass, and copyTo carries that type across.
     */
    public BasicOrderPanel() {
        super(OrderPanelType.BASIC);
    }

    @Override
    public boolean supportsSide(Side side) {
        // Returns false when no symbol is selected or the session context has no entry for it, so
        // orderParams is never consulted in those cases.
        Short productId = symbolId();
        if (productId == null) {
            return false;
        }
        if (session.contextInfo.lookup(productId) == null) {
            return false;
        }
        OrderTicket t = this.session;
        TradeType tradeType = t.tradeType;
        // The place and trade type are taken from the session ticket, not from this panel's
        // placeType field.
        TradingPlaceType placeType = t.placeType;
        return t.orderParams.allowsTrade(placeType, tradeType, side);
    }


    @Override
    public TradingOrder createPriceRow(Side side, ChartQuote quote) {
        // An unset execute type throws CheckException before any order is built.
        if (executeType == null) { throw new CheckException(); }
        if (session.orderParams == null || !session.orderParams.opened) {
            final Position  positionOfAccount = session.orderParams;
            // A position with two or more contracts fails this check. With exactly one, its
            // contract supplies contractId. With none, or with no position, contractId stays
            // unset.
            Check.check((positionOfAccount == null ? 0 : positionOfAccount.contracts.size()) <= 1);
            final Contract      primaryOrder = (positionOfAccount == null ? 0 : positionOfAccount.contracts.size()) == 1 ? positionOfAccount.singleContract() : null;
            // Volume is the entered quantity times the instrument's contract size, for example 2 ×
            // 100 = 200. A null quantity throws here.
            BigDecimal volume = quantity.multiply(order.contractSize);
            if (executeType == TradingExecuteType.INSTANT) {
                MarketOrder order = new MarketOrder();
                order.slippage = slippage;
                if (primaryOrder != null) {
                    order.contractId = primaryOrder.id;
                }
                if (stopPrice != null) {
                    order.slDeviation = stopPrice;
                }
                if(limitPrice!=null){
                    order.tpDeviation = limitPrice;
                }
                order.expireType = expireType;
                order.startTime = validity;
                order.placeType = placeType;
                // this.order is the panel's instrument field, because the local MarketOrder named
                // order hides it.
                order.productId = this.order.id;
                order.side = side;
                order.volume = volume;
                order.quoteId = quote.id;

                TradingOrder tradingOrder = new TradingOrder();
                tradingOrder.instantOrder = order;
                return tradingOrder;
            } else if (executeType == TradingExecuteType.MARKET && expiryDate == null) {
                // 条件单
                ConditionalOrder conditionalOrder = new ConditionalOrder();
                // This branch runs for MARKET with no expiry date. It fills the same stop, limit,
                // expire, place and quote fields as the instant order, then wraps the result with
                // TradingOrder.ofMarket.
                if(primaryOrder!=null){
                    conditionalOrder.contractId = primaryOrder.id;
                }

                if (stopPrice != null) {
                    conditionalOrder.slDeviation = stopPrice;
                }
                if (limitPrice != null) {
                    conditionalOrder.tpDeviation = limitPrice;
                }
                conditionalOrder.expireType = expireType;
                conditionalOrder.startTime = validity;
                conditionalOrder.placeType = placeType;
                conditionalOrder.productId = this.order.id;
                conditionalOrder.side = side;
                conditionalOrder.volume =volume;
                conditionalOrder.quoteId = quote.id;

                return TradingOrder.ofMarket(conditionalOrder);
            } else {
                // Any other execute type fails this check, so this branch only serves MARKET with
                // an expiry date set.
                Check.check(executeType == TradingExecuteType.MARKET);
                SimpleOrder order = new SimpleOrder();
                if (primaryOrder != null) {
                    order.contractId = primaryOrder.id;
                }
                // A timed order always goes out as REGULAR and carries no slippage, stop, limit,
                // expire type or quote.
                order.placeType = TradingPlaceType.REGULAR;
                order.productId = this.order.id;
                order.side = side;
                order.volume = volume;
                // The trigger time is the expiry date as epoch milliseconds.
                order.triggerTime = this.expiryDate.getTime();

                TradingOrder tradingOrder = new TradingOrder();
                tradingOrder.timeOrder = order;
                return tradingOrder;
            }
        } else {
            //创建批量报单
            BatchOrder bo = new BatchOrder();
            // Slippage is carried only for INSTANT.
            if (executeType == TradingExecuteType.INSTANT) {
                bo.slippage = slippage;
            }
            // Volume is the position's net total for REGULAR and its gross total for URGENCY. For
            // any other place type it is left unassigned.
            if (placeType == TradingPlaceType.REGULAR) {
                bo.volume = session.orderParams.totalNet();
            }
            if (placeType == TradingPlaceType.URGENCY) {
                bo.volume = session.orderParams.totalGross();
            }
            bo.executeType = executeType;
            bo.quoteId = quote.id;
            bo.placeType = this.placeType;
            bo.productId = order.id;
            // Contract ids are gathered from the position's map and sorted ascending, so their
            // order does not depend on map iteration. An empty map yields an empty list.
            int count = session.orderParams.contracts.size();
            List<Long> ids = new ArrayList<>(count);
            if (count != 0) {
                for (Contract contract : session.orderParams.contracts.values()) {
                    ids.add(contract.id);
                }
                ids = ListUtils.sortAscending(ids);
            }
            bo.ids = ids;
            // The batch side is the position's side flipped; the side argument is not used on this
            // path.
            bo.side = session.orderParams.side.flip();
            return  TradingOrder.ofBulk(bo);
        }
    }

    @Override
    public void copyTo(OrderPanelModel2 ttt) {
        // Throws ClassCastException when the target is not a BasicOrderPanel. Each field is
        // assigned by reference, so the Date in expiryDate is shared with the copy.
        BasicOrderPanel that = (BasicOrderPanel) ttt;
        that.panelType = this.panelType;
        that.session = this.session;
        that.order = this.order;
        that.placeType = this.placeType;

        that.quantity = this.quantity;
        that.slippage = this.slippage;
        that.validity = this.validity;
        that.expireType = this.expireType;
        that.executeType = this.executeType;
        that.expiryDate = this.expiryDate;
        that.stopPrice = this.stopPrice;
        that.limitPrice = this.limitPrice;
    }
}
