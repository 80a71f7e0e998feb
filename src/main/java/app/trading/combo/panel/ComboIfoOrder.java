/*
 * Holds the inputs of the IFO combo panel and turns them into an order. copyTo writes each field
 * into another ComboIfoOrder, and createPriceRow packs the fields into a LimitOrder placed in
 * TradingOrder.ifoOrder. A new instance starts as a BUY LIMIT, and its other fields declared here
 * start as null.
 */
package app.trading.combo.panel;

import cn.zaldetec.erebor.mid.app.domain.glossary.OrderPanelType;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;

import java.math.BigDecimal;

import app.trade.order.panel.OrderPanelModel2;
import app.trade.snapshot.TradingOrder;
import app.trade.snapshot.variant.LimitOrder;
import app.chart.model.ChartQuote;
import app.chart.model2.ExpireDate;

public class ComboIfoOrder extends OrderPanelModel2 {
  public TradingExpireType secondExpireType;
  public BigDecimal quantity;
  public BigDecimal limitPrice;
  public Side side;
  public TradingExecuteType executeType;
  public BigDecimal stopPrice;
  public TradingExpireType expireType;
  public ExpireDate startDate;
  public BigDecimal volume;
  public ExpireDate endDate;

  /**
   * The defaults give createPriceRow a side and an execute type before the panel fills anything
   * in.
   */
  public ComboIfoOrder() {
    super(OrderPanelType.COMBO_IFO);
    this.side = Side.BUY;
    this.executeType = TradingExecuteType.LIMIT;
  }

  @Override
  public void copyTo(OrderPanelModel2 orderPanelModel2) {
    // The target must be a ComboIfoOrder. Panel type, session, order, prices and dates are assigned by
    // reference, not duplicated.
    ComboIfoOrder o2 = (ComboIfoOrder) orderPanelModel2;
    orderPanelModel2.panelType = panelType;
    orderPanelModel2.session = session;
    orderPanelModel2.order = order;
    o2.quantity = quantity;
    o2.side = side;
    o2.executeType = executeType;
    o2.startDate = startDate;
    o2.endDate = endDate;
    o2.expireType = expireType;
    o2.secondExpireType = secondExpireType;
    o2.volume = volume;
    o2.limitPrice = limitPrice;
    o2.stopPrice = stopPrice;
  }

  /**
   * quantity and order must both be set, because the multiplication dereferences both and throws
   * NullPointerException otherwise. placeType is always REGULAR, and side comes from this model
   * rather than from sideIn.
   */
  @Override
  public final TradingOrder createPriceRow(Side sideIn, ChartQuote quote) {
    LimitOrder limitOrder = new LimitOrder();
    // quantity scaled by the symbol's contractSize into the volume sent, e.g. 3 × 1000 = 3000
    BigDecimal orderVolume = this.quantity.multiply(this.order.contractSize);
    limitOrder.slPrice = this.limitPrice;
    limitOrder.tpPrice = this.stopPrice;
    limitOrder.startTime = this.startDate;
    limitOrder.endTime = this.endDate;
    limitOrder.expireType = this.expireType;
    limitOrder.secondExpireType = this.secondExpireType;
    // price carries the scaled quantity, while slPrice and tpPrice pass through unchanged.
    limitOrder.price = orderVolume;
    limitOrder.volume = this.volume;
    limitOrder.executeType = this.executeType;
    limitOrder.placeType = TradingPlaceType.REGULAR;
    // productId is taken from order.id.
    limitOrder.productId = this.order.id;
    limitOrder.side = this.side;

    TradingOrder tradingOrder = new TradingOrder();
    tradingOrder.ifoOrder = limitOrder;
    return tradingOrder;
  }
}
