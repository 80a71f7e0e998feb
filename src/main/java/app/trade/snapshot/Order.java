/*
 * Mirrors one order as sent in an OrderMessage. fromProto maps each message field onto a public
 * field, narrowing ints to short or byte, turning epoch values into Date and converting decimal
 * fields through DecimalUtils. fromProtoList runs fromProto over a list and indexes the results by
 * order id in a BoundedCache. copy and newCopy produce a field-by-field duplicate, and getVersion
 * exposes the message's version number through Versioned.
 */
package app.trade.snapshot;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingCancelType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingOrderStatus;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingOrderType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingTriggerType;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingModelProtoV3;

import app.chart.model2.ExpireDate;
import app.chart.model2.Versioned;
import app.client.impl.BaseModel;
import app.util.cache.BoundedCache;
import app.util.core.DecimalUtils;
import app.util.core.ListUtils;
import app.util.core.MapUtils;
import app.util.text.Strings;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public final class Order extends BaseModel implements Versioned, Serializable {

    public long id;
    public int version;
    public long comboId;
    public long accountId;
    public int productId;
    public short groupId;
    public short symbolId;
    public Side side;
    public Date orderTime;
    public ExpireDate expireDate;
    /**
     * 杠杆多少倍
     */
    public BigDecimal leverage;
    public BigDecimal volume;
    public TradeType tradeType;
    public TradingOrderStatus status;
    public TradingPlaceType placeType;
    public TradingOrderType orderType;
    public TradingExpireType expireType;
    public TradingCancelType cancelType;
    public TradingTriggerType triggerType;
    public TradingExecuteType executeType;

    public long contractId;

    public Date modifyTime;
    public BigDecimal price;

    public BigDecimal slippage;

    public Date triggerTime;

    public Order() {
    }

    /**
     * Only the simple class name reaches Strings.wrap, so no order id, price or volume appears in
     * the string.
     */
    @Override
    public String toString() {
        return Strings.wrap(this.getClass()
                .getSimpleName(), "[", "]");
    }

    /**
     * Versioned is satisfied by the version read in fromProto; copy carries it over unchanged, so
     * a copy reports the same version as its source.
     */
    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public Order copy() {
        // Every one of the twenty-five fields is assigned directly, so the copy and the original
        // share the same Date, ExpireDate and BigDecimal objects.
        Order snapshot = new Order();
        snapshot.id = id;
        snapshot.side = side;
        snapshot.status = status;
        snapshot.version = version;
        snapshot.comboId = comboId;
        snapshot.groupId = groupId;
        snapshot.leverage = leverage;
        snapshot.slippage = slippage;
        snapshot.symbolId = symbolId;
        snapshot.productId = productId;
        snapshot.accountId = accountId;
        snapshot.orderTime = orderTime;
        snapshot.orderType = orderType;
        snapshot.placeType = placeType;
        snapshot.tradeType = tradeType;
        snapshot.contractId = contractId;
        snapshot.modifyTime = modifyTime;
        snapshot.price = price;
        snapshot.cancelType = cancelType;
        snapshot.expireDate = expireDate;
        snapshot.expireType = expireType;
        snapshot.executeType = executeType;
        snapshot.volume = volume;
        snapshot.triggerTime = triggerTime;
        snapshot.triggerType = triggerType;
        return snapshot;
    }

    @Override
    public BaseModel newCopy() {
        return copy();
    }

    public static Order fromProto(TradingModelProtoV3.OrderMessage proto) {
        Order order = new Order();
        order.id = proto.getId();
        order.version = proto.getVersion();
        order.comboId = proto.getComboId();
        order.accountId = proto.getAccountId();
        order.productId = proto.getProductId();
        // The int ids are cast to short, keeping only the low 16 bits: a group id of 70000 would
        // be stored as 4464.
        order.groupId = (short) proto.getGroupId();
        order.symbolId = (short) proto.getSymbolId();
        // Each enumerated code is narrowed to a byte before parse, so values above 127 wrap to
        // negative: 200 reaches parse as -56.
        order.side = Side.parse((byte) proto.getSide());
        // orderTime is always set, with the message value taken as epoch milliseconds. modifyTime
        // and triggerTime are only set when present.
        order.orderTime = new Date(proto.getOrderTime());
        order.leverage = DecimalUtils.toBigDecimal(proto.getLeverageBytes());
        order.volume = DecimalUtils.toBigDecimal(proto.getVolumeBytes());

        order.tradeType = TradeType.parse((byte) proto.getTradeType());
        order.status = TradingOrderStatus.parse((byte) proto.getStatus());
        order.placeType = TradingPlaceType.parse((byte) proto.getPlaceType());
        order.orderType = TradingOrderType.parse((byte) proto.getOrderType());
        order.executeType = TradingExecuteType.parse((byte) proto.getExecuteType());

        // Each guarded field is written only when the message reports it present. Otherwise
        // contractId keeps 0 and the object fields stay null, so readers must expect null prices,
        // times and types.
        if (proto.hasContractId()) {
            order.contractId = proto.getContractId();
        }
        if (proto.hasPrice()) {
            order.price = DecimalUtils.toBigDecimal(proto.getPriceBytes());
        }
        if (proto.hasModifyTime()) {
            order.modifyTime = new Date(proto.getModifyTime());
        }
        if (proto.hasSlippage()) {
            order.slippage = DecimalUtils.toBigDecimal(proto.getSlippageBytes());
        }
        if (proto.hasTriggerTime()) {
            order.triggerTime = new Date(proto.getTriggerTime());
        }
        if (proto.hasExpireDate()) {
            order.expireDate = ExpireDate.of(proto.getExpireDate());
        }
        if (proto.hasCancelType()) {
            order.cancelType = TradingCancelType.parse((byte) proto.getCancelType());
        }
        if (proto.hasExpireType()) {
            order.expireType = TradingExpireType.parse((byte) proto.getExpireType());
        }
        if (proto.hasTriggerType()) {
            order.triggerType = TradingTriggerType.parse((byte) proto.getTriggerType());
        }
        return order;
    }

    public static BoundedCache<Order> fromProtoList(List<TradingModelProtoV3.OrderMessage> protoList) {
        // The count comes from ListUtils.size and the loop is skipped when it is zero, so an empty
        // input yields an empty cache.
        int size = ListUtils.size(protoList);
        // The cache is created with the message count as its size argument before any order is
        // added.
        BoundedCache<Order> orders = MapUtils.newBoundedMap(size);
        if (size > 0) {
            for (TradingModelProtoV3.OrderMessage proto : protoList) {
                Order order = fromProto(proto);
                // Orders are stored under Order.id, so callers look them up by id rather than by
                // their position in the message list.
                orders.put(order.id, order);
            }
        }
        return orders;
    }
}
