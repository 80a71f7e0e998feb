/*
 * Holds the single pending order entered in LeaveOrderPanel and converts it into a TradingOrder
 * for sending. copyTo transfers the base fields and the six own fields to another state.
 * createPriceRow reads the ticket's position for a contract and the symbol for its contract size
 * and id, then fills one of two order objects depending on executeType.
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
import app.ids.calc.position.Position;
import app.trade.order.panel.OrderPanelModel2;
import app.trade.snapshot.Contract;
import app.trade.snapshot.TradingOrder;
import app.trade.snapshot.variant.BracketOrder;
import app.trade.snapshot.variant.TrailingStopOrder;

public class LeaveOrderState extends OrderPanelModel2 {
    public BigDecimal quantity;
    public ExpireDate expireDate;
    public BigDecimal price;
    public TradingExpireType expireType;
    /**
     * New states start as a BUY LIMIT order. Quantity, price, expire type and expire date stay
     * null until they are set.
     */
    public Side side = Side.BUY;
    public TradingExecuteType executeType = TradingExecuteType.LIMIT;

    public LeaveOrderState() {
        super(OrderPanelType.LEAVE);
    }

    @Override
    public void copyTo(OrderPanelModel2 other) {
        // Base fields are assigned before the casts. A target of another class therefore receives
        // panelType, session and order and then throws ClassCastException. Every value is copied
        // as a shared reference.
        other.panelType = panelType;
        other.session = session;
        other.order = order;
        ((LeaveOrderState) other).side = side;
        ((LeaveOrderState) other).executeType = executeType;
        ((LeaveOrderState) other).expireDate = expireDate;
        ((LeaveOrderState) other).price = price;
        ((LeaveOrderState) other).expireType = expireType;
        ((LeaveOrderState) other).quantity = quantity;
    }

    /**
     * STOP becomes a BracketOrder in stopOrder, and every other execute type becomes a
     * TrailingStopOrder in limitOrder. The contract id is set only when the position has exactly
     * one contract.
     */
    @Override
    public final TradingOrder createPriceRow(Side side, ChartQuote quote) {
        Position position = this.session.orderParams;
        Contract contract = null;
        // Exactly one contract is required. Zero or several contracts leave contractId unset on
        // either kind of order.
        if (position.contracts.size() == 1) {
            contract = position.singleContract();
        }
        // Both branches fill the same fields from the same sources. They differ only in the object
        // built and the TradingOrder slot that holds it.
        if (this.executeType == TradingExecuteType.STOP) {
            BracketOrder price = new BracketOrder();
            // The volume sent is quantity times the symbol's contractSize, e.g. 3 × 1000 = 3000. A
            // null quantity throws NullPointerException.
            BigDecimal quantity1 = this.quantity.multiply(this.order.contractSize);
            if (contract != null) {
                price.contractId = contract.id;
            }
            price.side = this.side;
            price.price = this.price;
            // expireDate is carried in startTime, next to expireType.
            price.startTime = this.expireDate;
            price.expireType = this.expireType;
            price.volume = quantity1;
            price.placeType = TradingPlaceType.REGULAR;
            price.productId = order.id;
            TradingOrder order = new TradingOrder();
            order.stopOrder = price;
            return order;
        } else {
            TrailingStopOrder price = new TrailingStopOrder();
            // The volume uses the same contractSize scaling as the STOP branch. A null quantity
            // fails here in the same way.
            BigDecimal quantity1 = this.quantity.multiply(this.order.contractSize);
            if (contract != null) {
                price.contractId = contract.id;
            }
            price.side = this.side;
            price.price = this.price;
            price.startTime = this.expireDate;
            price.expireType = this.expireType;
            price.volume = quantity1;
            price.placeType = TradingPlaceType.REGULAR;
            price.productId = order.id;
            TradingOrder order = new TradingOrder();
            order.limitOrder = price;
            return order;
        }
    }
}
