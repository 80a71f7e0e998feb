/*
 * Holds one trade's orders keyed by id, its optional open contract, symbol info and currency, and
 * turns its one to three raw orders into a single typed leg view. getLegs picks the variant from
 * the order count and from each order's TradingTransactionType, derived from its order, execute
 * and trigger types. getVolume and getTradeType then read the first non-null leg from that view in
 * a fixed priority. update changes the order set by building a new cache and swapping the
 * reference, so the legs derived afterwards reflect the new set.
 */
package app.ids.calc.position;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingTransactionType;

import app.cache.company.model.SymbolInfo;
import app.chart.model2.Copyable;
import app.trade.snapshot.Contract;
import app.trade.snapshot.Order;
import app.trade.snapshot.TradingOrder;
import app.trade.snapshot.variant.BracketOrder;
import app.trade.snapshot.variant.LimitOrder;
import app.trade.snapshot.variant.OcoOrder;
import app.trade.snapshot.variant.SimpleOrder;
import app.trade.snapshot.variant.StopOrder;
import app.trade.snapshot.variant.TrailingStopOrder;
import app.util.cache.BoundedCache;
import app.util.cache.CopyVisitor;
import app.util.core.MapUtils;
import app.util.core.check.CheckException;

import java.math.BigDecimal;
import java.util.HashSet;

@SuppressWarnings({"rawtypes"})
public final class OrderBundle implements Copyable {
  public SymbolInfo     order;
  public CurrencyCode   currency;
  // When non-null, getTradeType returns CLOSE without looking at the orders, and update may
  // replace it with the positionMap entry under the same id.
  public Contract       position;
  // Keyed by order id; update relies on this when it matches incoming orders by order.id.
  public BoundedCache<Order> orders;

  public OrderBundle() {
    this.orders = MapUtils.newBoundedMap(3);
  }

  // Copies each entry of orderMap into a new map through CopyVisitor, so later puts or removes on
  // orderMap do not reach this bundle.
  public OrderBundle(final BoundedCache<Order> orderMap) {
    final BoundedCache copy = this.orders = MapUtils.newBoundedMap(3);
    orderMap.forEach(new CopyVisitor(copy));
  }

  // Derives each order's transaction type and returns the first match in the cache's value order;
  // an empty cache or no match gives null.
  public Order findOrder(final TradingTransactionType transactionType) {
    if (MapUtils.isEmptyCache(this.orders)) return null;
    for (Order order : orders.values())
      if (TradingTransactionType.valueOf(order.orderType, order.executeType, order.triggerType) == transactionType)
        return order;
    return null;
  }

  // Tries the types in argument order, so earlier arguments win: findFirstOrder(OCO1, IFO2)
  // returns an OCO1 order whenever one exists, even if an IFO2 order is also present. No arguments
  // or no match gives null.
  public Order findFirstOrder(final TradingTransactionType... transactionTypes) {
    for (final TradingTransactionType transactionType : transactionTypes) {
      final Order order = findOrder(transactionType);
      if (order != null) return order;
    }
    return null;
  }

  // Only the ocoOrder, timeOrder, stopOrder and limitOrder legs are consulted, in that order; a
  // bundle whose legs fill only ifoOrder or ifdOrder ends in the CheckException.
  public BigDecimal getVolume() {
    final TradingOrder legs = getLegs();
    if (legs.ocoOrder != null) return legs.ocoOrder.volume;
    if (legs.timeOrder != null) return legs.timeOrder.volume;
    if (legs.stopOrder != null) return legs.stopOrder.volume;
    if (legs.limitOrder != null) return legs.limitOrder.volume;
    throw new CheckException("failed to get volume: " + legs);
  }

  // The new bundle shares the symbol info, currency and contract references, but gets its own
  // BoundedCache built from the current orders, so a later update on either bundle swaps only that
  // bundle's map.
  @Override
  @SuppressWarnings("unchecked")
  public Object copy() {
    final OrderBundle orderBundle = new OrderBundle();
    orderBundle.order = order;
    orderBundle.currency = currency;
    orderBundle.position = position;
    orderBundle.orders = new BoundedCache(orders);
    return orderBundle;
  }

  // An attached contract always means CLOSE. Otherwise the first non-null leg among ocoOrder,
  // timeOrder, stopOrder and limitOrder decides: contractId 0 means OPEN, any other id CLOSE. With
  // none of those legs the result is null.
  public final TradeType getTradeType() {
    if (position != null) return TradeType.CLOSE;
    final TradingOrder orderVariant = getLegs();
    if (orderVariant.ocoOrder != null) return orderVariant.ocoOrder.contractId == 0L ? TradeType.OPEN : TradeType.CLOSE;
    if (orderVariant.timeOrder != null) return orderVariant.timeOrder.contractId == 0L ? TradeType.OPEN : TradeType.CLOSE;
    if (orderVariant.stopOrder != null) return orderVariant.stopOrder.contractId == 0L ? TradeType.OPEN : TradeType.CLOSE;
    if (orderVariant.limitOrder != null) return orderVariant.limitOrder.contractId == 0L ? TradeType.OPEN : TradeType.CLOSE;
    return null;
  }

  // Example with current ids {1, 2, 3} and orderMap ids {2, 4}: order 2 is replaced and 4 is
  // ignored, giving {1, 2, 3}; with mergeMode, ids 1 and 3 are also dropped, leaving {2}.
  @SuppressWarnings({"unchecked"})
  public final synchronized void update(
      final BoundedCache<Order> orderMap,
      final BoundedCache<Contract> positionMap,
      final boolean mergeMode
  ) {
    // The current map object is never edited; all changes go into this copy and are published by
    // the single assignment below.
    final BoundedCache<Order> nextOrders = new BoundedCache(this.orders);
    for (final Order order : MapUtils.valuesOf(orderMap)) {
      // Only ids already in the bundle are replaced, so this step never adds an order.
      if (nextOrders.containsKey(order.id))
        nextOrders.put(order.id, order);
    }
    // Merge mode treats orderMap as the full live set and drops every held id it does not contain.
    if (mergeMode) {
      final HashSet<Long> orderIds = new HashSet<>(nextOrders.keySet());
      orderIds.removeAll(orderMap.keySet());
      for (final Long orderId : orderIds)
        nextOrders.remove(orderId);
    }
    this.orders = nextOrders;

    // The contract is swapped only when positionMap holds its id; otherwise the old reference
    // stays.
    if (this.position != null && positionMap != null && positionMap.containsKey(this.position.id))
      this.position = positionMap.get(this.position.id);
  }

  // A null map counts as zero, which makes every count-gated branch in getLegs yield null.
  public final int getOrderCount() {
    final BoundedCache<Order> orderMap = this.orders;
    return orderMap == null ? 0 : orderMap.size();
  }

  // Each leg field is filled only when the order count and the transaction types both match; all
  // other fields stay null. Every field copied into a leg comes from the matched orders.
  public TradingOrder getLegs() {
    final TradingOrder tradingOrder = new TradingOrder();

    final OcoOrder ocoOrder;
    // Two orders form ocoOrder when one is OCO1 or IFO2 and the other is OCO2 or IFO3. The first
    // supplies price, side, volume and ids, and the second supplies secondSide, stopPrice and
    // secondExecuteType.
    if (getOrderCount() == 2) {
      final Order sourceOrder = findFirstOrder(TradingTransactionType.OCO1, TradingTransactionType.IFO2);
      final Order peggedOrder = findFirstOrder(TradingTransactionType.OCO2, TradingTransactionType.IFO3);
      if (sourceOrder != null && peggedOrder != null) {
        ocoOrder = new OcoOrder();
        ocoOrder.placeType = sourceOrder.placeType;
        ocoOrder.volume = sourceOrder.volume;
        ocoOrder.expireType = sourceOrder.expireType;
        ocoOrder.startTime = sourceOrder.expireDate;
        ocoOrder.side = sourceOrder.side;
        ocoOrder.price = sourceOrder.price;
        ocoOrder.executeType = sourceOrder.executeType;
        ocoOrder.secondSide = peggedOrder.side;
        ocoOrder.stopPrice = peggedOrder.price;
        ocoOrder.secondExecuteType = peggedOrder.executeType;
        ocoOrder.orderId = sourceOrder.comboId;
        ocoOrder.productId = sourceOrder.groupId;
        ocoOrder.contractId = sourceOrder.contractId;
      }
      else ocoOrder = null;
    }
    else ocoOrder = null;
    tradingOrder.ocoOrder = ocoOrder;

    final LimitOrder bracketOrder;
    // Three orders form ifoOrder only when IFO1, IFO2 and IFO3 are all present. IFO1 supplies the
    // entry fields, and the other two supply the expiry and the tp/sl prices.
    if (getOrderCount() == 3) {
      final Order primaryOrder = findOrder(TradingTransactionType.IFO1);
      final Order tpOrder = findOrder(TradingTransactionType.IFO2);
      final Order slOrder = findOrder(TradingTransactionType.IFO3);
      if (primaryOrder != null && tpOrder != null && slOrder != null) {
        bracketOrder = new LimitOrder();
        bracketOrder.side = primaryOrder.side;
        bracketOrder.placeType = primaryOrder.placeType;
        bracketOrder.volume = primaryOrder.volume;
        bracketOrder.orderId = primaryOrder.comboId;
        bracketOrder.productId = primaryOrder.groupId;
        bracketOrder.price = primaryOrder.price;
        bracketOrder.expireType = primaryOrder.expireType;
        bracketOrder.startTime = primaryOrder.expireDate;
        bracketOrder.executeType = primaryOrder.executeType;
        bracketOrder.secondExpireType = tpOrder.expireType;
        bracketOrder.endTime = tpOrder.expireDate;
        // The take-profit and stop-loss legs each write slPrice when their execute type is
        // STOP, and tpPrice otherwise. The stop-loss leg runs second, so it overwrites the
        // take-profit price when both legs share an execute type.
        if (tpOrder.executeType == TradingExecuteType.STOP) bracketOrder.slPrice = tpOrder.price;
        else bracketOrder.tpPrice = tpOrder.price;
        if (slOrder.executeType == TradingExecuteType.STOP) bracketOrder.slPrice = slOrder.price;
        else bracketOrder.tpPrice = slOrder.price;
      }
      else bracketOrder = null;
    }
    else bracketOrder = null;
    tradingOrder.ifoOrder = bracketOrder;

    final StopOrder trailingOrder;
    // Two orders of types IFD1 and IFD2 form ifdOrder: price1 and startTime come from IFD1, and
    // price2 and endTime from IFD2.
    if (getOrderCount() == 2) {
      final Order sourceOrder = findOrder(TradingTransactionType.IFD1);
      final Order peggedOrder = findOrder(TradingTransactionType.IFD2);
      if (sourceOrder != null && peggedOrder != null) {
        trailingOrder = new StopOrder();
        trailingOrder.side = sourceOrder.side;
        trailingOrder.placeType = sourceOrder.placeType;
        trailingOrder.orderId = sourceOrder.comboId;
        trailingOrder.productId = sourceOrder.groupId;
        trailingOrder.price1 = sourceOrder.price;
        trailingOrder.price2 = peggedOrder.price;
        trailingOrder.startTime = sourceOrder.expireDate;
        trailingOrder.endTime = peggedOrder.expireDate;
        trailingOrder.volume = sourceOrder.volume;
        trailingOrder.executeType = sourceOrder.executeType;
        trailingOrder.secondExpireType = peggedOrder.expireType;
        trailingOrder.expireType = sourceOrder.expireType;
        trailingOrder.triggerExecuteType = peggedOrder.executeType;
      }
      else trailingOrder = null;
    }
    else trailingOrder = null;
    tradingOrder.ifdOrder = trailingOrder;

    final SimpleOrder simpleOrder;
    // A lone TIME order becomes timeOrder; its triggerTime is stored as the value of getTime().
    if (getOrderCount() == 1) {
      final Order sourceOrder = findOrder(TradingTransactionType.TIME);
      if (sourceOrder != null) {
        simpleOrder = new SimpleOrder();
        simpleOrder.side = sourceOrder.side;
        simpleOrder.placeType = sourceOrder.placeType;
        simpleOrder.volume = sourceOrder.volume;
        simpleOrder.orderId = sourceOrder.comboId;
        simpleOrder.productId = sourceOrder.groupId;
        simpleOrder.contractId = sourceOrder.contractId;
        simpleOrder.triggerTime = sourceOrder.triggerTime.getTime();
      }
      else simpleOrder = null;
    }
    else simpleOrder = null;
    tradingOrder.timeOrder = simpleOrder;

    final BracketOrder bracketOrder2;
    if (getOrderCount() == 1) {
      // A lone order of type STOP, or of type IFD2 with execute type STOP, becomes stopOrder; a
      // STOP order with another execute type yields nothing.
      final Order stopOrder = findFirstOrder(TradingTransactionType.STOP, TradingTransactionType.IFD2);
      if (stopOrder != null && stopOrder.executeType == TradingExecuteType.STOP) {
        bracketOrder2 = new BracketOrder();
        bracketOrder2.side = stopOrder.side;
        bracketOrder2.placeType = stopOrder.placeType;
        bracketOrder2.volume = stopOrder.volume;
        bracketOrder2.orderId = stopOrder.comboId;
        bracketOrder2.productId = stopOrder.groupId;
        bracketOrder2.contractId = stopOrder.contractId;
        bracketOrder2.price = stopOrder.price;
        bracketOrder2.expireType = stopOrder.expireType;
        bracketOrder2.startTime = stopOrder.expireDate;
      }
      else bracketOrder2 = null;
    }
    else bracketOrder2 = null;
    tradingOrder.stopOrder = bracketOrder2;

    final TrailingStopOrder ifdOrder;
    if (getOrderCount() == 1) {
      // Like the stop case, but for execute type LIMIT. A lone IFD2 order therefore lands in
      // stopOrder or limitOrder according to its execute type.
      final Order limitOrder = findFirstOrder(TradingTransactionType.LIMIT, TradingTransactionType.IFD2);
      if (limitOrder != null && limitOrder.executeType == TradingExecuteType.LIMIT) {
        ifdOrder = new TrailingStopOrder();
        ifdOrder.side = limitOrder.side;
        ifdOrder.placeType = limitOrder.placeType;
        ifdOrder.volume = limitOrder.volume;
        ifdOrder.orderId = limitOrder.comboId;
        ifdOrder.productId = limitOrder.groupId;
        ifdOrder.contractId = limitOrder.contractId;
        ifdOrder.price = limitOrder.price;
        ifdOrder.expireType = limitOrder.expireType;
        ifdOrder.startTime = limitOrder.expireDate;
      }
      else ifdOrder = null;
    }
    else ifdOrder = null;
    tradingOrder.limitOrder = ifdOrder;

    return tradingOrder;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "[" + "]";
  }
}
