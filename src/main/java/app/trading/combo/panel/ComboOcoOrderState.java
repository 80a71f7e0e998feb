/*
 * Holds the inputs of a combined OCO order panel, which has one quantity, a limit leg and a stop
 * leg, and turns them into a TradingOrder. copyTo duplicates every field into another state.
 * createPriceRow reads the ticket's position for a contract, the symbol for its contract size and
 * id, and these fields. It uses them to fill an OcoOrder, which it places in the returned
 * TradingOrder's ocoOrder slot.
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
import app.trade.snapshot.variant.OcoOrder;

public class ComboOcoOrderState extends OrderPanelModel2 {
    public BigDecimal quantity;
    /**
     * Both legs start on BUY until the panel sets them. Quantity, prices and expiry start as null.
     */
    public Side side = Side.BUY;
    public Side ocoSide = Side.BUY;
    public BigDecimal limitPrice;
    public BigDecimal stopPrice;
    public ExpireDate expireDate;
    public TradingExpireType expireType;
    /**
     * The first leg defaults to the LIMIT execute type and the second to STOP.
     */
    public TradingExecuteType limitExecuteType = TradingExecuteType.LIMIT;
    public TradingExecuteType stopExecuteType = TradingExecuteType.STOP;

    public ComboOcoOrderState() {
        super(OrderPanelType.COMBO_OCO);
    }

    @Override
    public void copyTo(OrderPanelModel2 other) {
        // Base fields are assigned before the casts. A target of another class therefore receives
        // panelType, session and order and then throws ClassCastException. Every value is copied
        // as a shared reference.
        other.panelType = panelType;
        other.session = session;
        other.order = order;
        ((ComboOcoOrderState) other).quantity = quantity;
        ((ComboOcoOrderState) other).side = side;
        ((ComboOcoOrderState) other).ocoSide = ocoSide;
        ((ComboOcoOrderState) other).limitPrice = limitPrice;
        ((ComboOcoOrderState) other).stopPrice = stopPrice;
        ((ComboOcoOrderState) other).expireDate = expireDate;
        ((ComboOcoOrderState) other).expireType = expireType;
        ((ComboOcoOrderState) other).limitExecuteType = limitExecuteType;
        ((ComboOcoOrderState) other).stopExecuteType = stopExecuteType;
    }

    @Override
    public final TradingOrder createPriceRow(Side side, ChartQuote quote) {
        Position position = this.session.orderParams;
        Contract contract = null;
        // A contract is picked only when the position holds exactly one. With zero or several
        // contracts, contractId stays unset.
        if (position.contracts.size() == 1) {
            contract = position.singleContract();
        }
        OcoOrder price = new OcoOrder();
        // Quantity is scaled by the symbol's contractSize, e.g. 2 × 1000 = 2000. A null quantity
        // throws NullPointerException.
        BigDecimal quantity1 = this.quantity.multiply(this.order.contractSize);
        if (contract != null) {
            price.contractId = contract.id;
        }
        price.placeType = TradingPlaceType.REGULAR;
        price.productId = order.id;
        price.side = this.side;
        // The first leg takes side, limitPrice and limitExecuteType. The second takes ocoSide,
        // stopPrice and stopExecuteType.
        price.price = this.limitPrice;
        price.executeType = this.limitExecuteType;
        price.secondSide = this.ocoSide;
        price.stopPrice = this.stopPrice;
        price.secondExecuteType = this.stopExecuteType;
        price.volume = quantity1;
        // expireDate is carried in startTime, next to expireType.
        price.startTime = this.expireDate;
        price.expireType = this.expireType;
        TradingOrder order = new TradingOrder();
        order.ocoOrder = price;
        return order;
    }
}
