/*
 * Wraps one account id and nine optional order variants, and turns whichever variant is set into
 * the protobuf TradingModelProtoV3.Order that the trading client sends. toProto checks the
 * variants in a fixed order: ifo, ifd, oco, stop, limit, bulk, time, market, instant. It writes
 * only the first non-null one and tags the message with the matching type. getContractId walks its
 * own order, and applyPrices looks only at bulk, market and instant. applyPrices changes the
 * variant in place, so it has to run before toProto for the quote id to reach the message.
 */
package app.trade.snapshot;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExpireType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingModelProtoV3;

import app.chart.model.ChartQuote;
import app.chart.model2.ExpireDate;
import app.client.impl.BaseModel;
import app.ids.IdSequence;
import app.service.Hook;
import app.service.RequestContext;
import app.trade.snapshot.variant.BatchOrder;
import app.trade.snapshot.variant.BracketOrder;
import app.trade.snapshot.variant.ConditionalOrder;
import app.trade.snapshot.variant.LimitOrder;
import app.trade.snapshot.variant.MarketOrder;
import app.trade.snapshot.variant.OcoOrder;
import app.trade.snapshot.variant.SimpleOrder;
import app.trade.snapshot.variant.StopOrder;
import app.trade.snapshot.variant.TrailingStopOrder;
import app.util.core.CollectionUtils;
import app.util.core.DateUtils;
import app.util.core.check.CheckException;
import app.util.text.Strings;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

import org.joda.time.chrono.ISOChronology;

/**
 * Proto messages follow the field, not the variant class: ifoOrder, a LimitOrder, becomes the IFO
 * message, and limitOrder, a TrailingStopOrder, becomes the LIMIT message. The fields are public
 * and nothing stops several being set at once; when that happens, toProto sends only the first one
 * it checks.
 */
public final class TradingOrder extends BaseModel implements Serializable  {

    // 账户id
    public long accountId;

    // 二选一委托(one-cancels-other)，1个成交后，其他的单会自动取消
    public OcoOrder ocoOrder;

    // if done: 一个成交单成交后下委托
    public StopOrder ifdOrder;

    // IFO 委托
    public LimitOrder ifoOrder;

    // 批量处理
    public BatchOrder bulkOrder;

    // 定时委托
    public SimpleOrder timeOrder;

    // 止损（价格向不利方向变动达到上限额度止损）
    public BracketOrder stopOrder;

    // 限价委托
    public TrailingStopOrder limitOrder;

    // 市价交易
    public ConditionalOrder marketOrder;

    // 即时委托
    public MarketOrder instantOrder;


    /**
     * accountId is ignored, so an order holding only an account id still counts as empty, and
     * toProto on it returns a message with no type.
     */
    public boolean isEmpty() {
        return ocoOrder == null
                && ifoOrder == null
                && ifdOrder == null
                && bulkOrder == null
                && timeOrder == null
                && stopOrder == null
                && limitOrder == null
                && marketOrder == null
                && instantOrder == null;
    }

    /**
     * Only the market and instant variants are consulted, market first. Example: a marketOrder
     * with placeType OFFSETTING gives false whatever instantOrder holds. With both null the result
     * is true, so an order holding only bulk, limit or another variant always counts as not
     * offsetting.
     */
    public final boolean isNotOffsetting() {
        TradingPlaceType placeType = TradingPlaceType.OFFSETTING;


        return marketOrder != null ? marketOrder.placeType != placeType : (instantOrder != null ? instantOrder.placeType != placeType : true);

    }

    /**
     * True when any of oco, ifd or ifo is set, whatever else is set. No other variant makes an
     * order a combo.
     */
    public boolean isCombo() {
        return !(ocoOrder == null && ifdOrder == null && ifoOrder == null);
    }

    /**
     * Only the first non-null of bulk, market or instant is updated. It is looked up by its
     * productId narrowed through IdSequence.toShort. A missing quote leaves the order unchanged. For
     * bulk orders and the others alike the quote id goes to quoteId.
     */
    public void applyPrices(Map<Short, ChartQuote> map) {
        if (bulkOrder != null) {
            Short iVal = IdSequence.toShort(bulkOrder.productId);
            ChartQuote chartQuote = map.get(iVal);
            if (chartQuote != null) {
                bulkOrder.quoteId = chartQuote.id;
            }
        } else if (marketOrder != null) {
            Short iVal2 = IdSequence.toShort(marketOrder.productId);
            ChartQuote chartQuote2 = map.get(iVal2);
            if (chartQuote2 != null) {
                marketOrder.quoteId = chartQuote2.id;
            }
        } else if (instantOrder != null) {
            Short iVal3 = IdSequence.toShort(instantOrder.productId);
            ChartQuote chartQuote3 = map.get(iVal3);
            if (chartQuote3 != null) {
                instantOrder.quoteId = chartQuote3.id;
            }
        }
    }

    /**
     * Builds the wire Order for the first non-null variant in the order checked below, then sets
     * type and accountId. Fields read through getValue() or toPlainString() without a null check
     * are required. A null side, volume, price, placeType or expireType in the chosen variant
     * throws NullPointerException. hook is read only in the time branch.
     */
    public final TradingModelProtoV3.Order toProto(Hook hook) {

        TradingModelProtoV3.Order.Builder orderBuilder = TradingModelProtoV3.Order.newBuilder();
        TradingModelProtoV3.Order.Type type;
        if (ifoOrder != null) {
            TradingModelProtoV3.IfoOrder.Builder ifoBuilder = TradingModelProtoV3.IfoOrder.newBuilder();

            LimitOrder limitOrder = ifoOrder;
            ifoBuilder.setComboId(limitOrder.orderId);
            ifoBuilder.setProductId(limitOrder.productId);
            // Side values are narrowed to a byte for the proto, and every branch does the same
            // with its side fields.
            ifoBuilder.setSide(limitOrder.side.getValue().byteValue());
            ifoBuilder.setPrice(limitOrder.volume.toPlainString());

            ifoBuilder.setVolume(limitOrder.price.toPlainString());
            ifoBuilder.setSlPrice(limitOrder.slPrice.toPlainString());
            ifoBuilder.setTpPrice(limitOrder.tpPrice.toPlainString());
            ifoBuilder.setPlaceType(limitOrder.placeType.getValue().intValue());
            ifoBuilder.setExpireType1(limitOrder.expireType.getValue().intValue());
            ifoBuilder.setExpireType2(limitOrder.secondExpireType.getValue().intValue());
            ifoBuilder.setExecuteType(limitOrder.executeType.getValue().intValue());
            ExpireDate expireDate = limitOrder.startTime;
            // Both expiry dates are optional and are sent as ExpireDate.toString() text. An absent
            // date leaves the proto field unset.
            if (expireDate != null) {
                ifoBuilder.setExpireDate1(expireDate.toString());
            }
            ExpireDate expireDate2 = limitOrder.endTime;
            if (expireDate2 != null) {
                ifoBuilder.setExpireDate2(expireDate2.toString());
            }
            orderBuilder.setIfoOrder(ifoBuilder.build());
            type = TradingModelProtoV3.Order.Type.IFO;
        } else if (ifdOrder != null) {
            TradingModelProtoV3.IfdOrder.Builder ifdBuilder = TradingModelProtoV3.IfdOrder.newBuilder();

            StopOrder stopOrder = ifdOrder;
            ifdBuilder.setComboId(stopOrder.orderId);
            ifdBuilder.setProductId(stopOrder.productId);
            ifdBuilder.setSide(stopOrder.side.getValue().byteValue());
            // toPlainString keeps decimals out of exponent form, so a value of 1E+3 goes out as
            // "1000". Every BigDecimal field in this method is sent the same way.
            ifdBuilder.setPrice1(stopOrder.price1.toPlainString());
            ifdBuilder.setPrice2(stopOrder.price2.toPlainString());
            ifdBuilder.setVolume(stopOrder.volume.toPlainString());
            ifdBuilder.setPlaceType(stopOrder.placeType.getValue().intValue());
            ifdBuilder.setExpireType1(stopOrder.expireType.getValue().intValue());
            ifdBuilder.setExpireType2(stopOrder.secondExpireType.getValue().intValue());
            ifdBuilder.setExecuteType1(stopOrder.executeType.getValue().intValue());
            // IFD carries two execute types, the second taken from triggerExecuteType, where IFO
            // carries one.
            ifdBuilder.setExecuteType2(stopOrder.triggerExecuteType.getValue().intValue());
            ExpireDate expireDate3 = stopOrder.startTime;
            if (expireDate3 != null) {
                ifdBuilder.setExpireDate1(expireDate3.toString());
            }
            ExpireDate expireDate4 = stopOrder.endTime;
            if (expireDate4 != null) {
                ifdBuilder.setExpireDate2(expireDate4.toString());
            }
            orderBuilder.setIfdOrder(ifdBuilder.build());
            type = TradingModelProtoV3.Order.Type.IFD;
        } else if (ocoOrder != null) {
            TradingModelProtoV3.OcoOrder.Builder ocoBuilder = TradingModelProtoV3.OcoOrder.newBuilder();

            OcoOrder ocoOrderState = ocoOrder;
            ocoBuilder.setComboId(ocoOrderState.orderId);
            ocoBuilder.setProductId(ocoOrderState.productId);
            ocoBuilder.setContractId(ocoOrderState.contractId);
            // OCO sends two legs that share one volume and one expire date. The first leg uses
            // side and price, the second uses secondSide and stopPrice.
            ocoBuilder.setSide1(ocoOrderState.side.getValue().byteValue());
            ocoBuilder.setSide2(ocoOrderState.secondSide.getValue().byteValue());
            ocoBuilder.setPrice1(ocoOrderState.price.toPlainString());
            ocoBuilder.setPrice2(ocoOrderState.stopPrice.toPlainString());
            ocoBuilder.setVolume(ocoOrderState.volume.toPlainString());
            ocoBuilder.setPlaceType(ocoOrderState.placeType.getValue().intValue());
            ocoBuilder.setExpireType(ocoOrderState.expireType.getValue().intValue());
            ocoBuilder.setExecuteType1(ocoOrderState.executeType.getValue().intValue());
            ocoBuilder.setExecuteType2(ocoOrderState.secondExecuteType.getValue().intValue());
            ExpireDate expireDate5 = ocoOrderState.startTime;
            if (expireDate5 != null) {
                ocoBuilder.setExpireDate(expireDate5.toString());
            }
            orderBuilder.setOcoOrder(ocoBuilder.build());
            type = TradingModelProtoV3.Order.Type.OCO;
        } else if (stopOrder != null) {
            TradingModelProtoV3.StopOrder.Builder stopBuilder = TradingModelProtoV3.StopOrder.newBuilder();

            BracketOrder stopOrderState = stopOrder;
            stopBuilder.setComboId(stopOrderState.orderId);
            stopBuilder.setProductId(stopOrderState.productId);
            stopBuilder.setSide(stopOrderState.side.getValue().byteValue());
            stopBuilder.setContractId(stopOrderState.contractId);
            stopBuilder.setPrice(stopOrderState.price.toPlainString());
            stopBuilder.setVolume(stopOrderState.volume.toPlainString());
            stopBuilder.setPlaceType(stopOrderState.placeType.getValue().intValue());
            stopBuilder.setExpireType(stopOrderState.expireType.getValue().intValue());
            ExpireDate expireDate6 = stopOrderState.startTime;
            if (expireDate6 != null) {
                stopBuilder.setExpireDate(expireDate6.toString());
            }

            orderBuilder.setStopOrder(stopBuilder.build());
            type = TradingModelProtoV3.Order.Type.STOP;
        } else if (limitOrder != null) {
            TradingModelProtoV3.LimitOrder.Builder limitBuilder = TradingModelProtoV3.LimitOrder.newBuilder();
            TrailingStopOrder trailingStopOrder = limitOrder;
            limitBuilder.setComboId(trailingStopOrder.orderId);
            limitBuilder.setProductId(trailingStopOrder.productId);
            limitBuilder.setSide(trailingStopOrder.side.getValue().byteValue());
            limitBuilder.setContractId(trailingStopOrder.contractId);
            limitBuilder.setPrice(trailingStopOrder.price.toPlainString());
            limitBuilder.setVolume(trailingStopOrder.volume.toPlainString());
            limitBuilder.setPlaceType(trailingStopOrder.placeType.getValue().intValue());
            limitBuilder.setExpireType(trailingStopOrder.expireType.getValue().intValue());
            ExpireDate expireDate7 = trailingStopOrder.startTime;
            if (expireDate7 != null) {
                limitBuilder.setExpireDate(expireDate7.toString());
            }

            orderBuilder.setLimitOrder(limitBuilder.build());
            type = TradingModelProtoV3.Order.Type.LIMIT;
        } else if (bulkOrder != null) {
            TradingModelProtoV3.BulkOrder.Builder bulkBuilder = TradingModelProtoV3.BulkOrder.newBuilder();

            BatchOrder batchOrder = bulkOrder;
            // Bulk has no combo id or volume. quoteId is whatever applyPrices last wrote, if it
            // ran.
            bulkBuilder.setQuoteId(batchOrder.quoteId);
            bulkBuilder.setProductId(batchOrder.productId);
            bulkBuilder.setPlaceType(batchOrder.placeType.getValue().intValue());
            bulkBuilder.setExecuteType(batchOrder.executeType.getValue().intValue());
            // For bulk orders the side, the slippage and the id list are all optional, and each is
            // written only when present.
            Side side = batchOrder.side;
            if (side != null) {
                bulkBuilder.setSide(side.getValue().byteValue());
            }
            BigDecimal bigDecimal = batchOrder.slippage;
            if (bigDecimal != null) {
                bulkBuilder.setSlippage(bigDecimal.toPlainString());
            }
            if (!CollectionUtils.isEmpty(batchOrder.ids)) {
                bulkBuilder.addAllContractIds(batchOrder.ids);
            }
            orderBuilder.setBulkOrder(bulkBuilder.build());
            type = TradingModelProtoV3.Order.Type.BULK;
        } else if (timeOrder != null) {
            TradingModelProtoV3.TimeOrder.Builder timeBuilder = TradingModelProtoV3.TimeOrder.newBuilder();
            SimpleOrder simpleOrder = timeOrder;
            timeBuilder.setComboId(simpleOrder.orderId);
            timeBuilder.setProductId(simpleOrder.productId);
            timeBuilder.setSide(simpleOrder.side.getValue().byteValue());
            timeBuilder.setContractId(simpleOrder.contractId);
            timeBuilder.setVolume(simpleOrder.volume.toPlainString());
            timeBuilder.setPlaceType(simpleOrder.placeType.getValue().intValue());

            // hook must be a RequestContext.ServiceConfig at this point; any other Hook class
            // makes this cast throw ClassCastException.
            int maxRetries = ((RequestContext.ServiceConfig) hook).maxRetries;
            long triggerTime = simpleOrder.triggerTime;
            ISOChronology chronology = DateUtils.ISO_CHRONOLOGY;
            // The trigger time goes out as the raw long from SimpleOrder, with no conversion.
            timeBuilder.setTriggerTime(triggerTime);

            orderBuilder.setTimeOrder(timeBuilder.build());
            type = TradingModelProtoV3.Order.Type.TIME;
        } else if (marketOrder != null) {
            TradingModelProtoV3.MarketOrder.Builder builder = TradingModelProtoV3.MarketOrder.newBuilder();
            ConditionalOrder conditionalOrder = this.marketOrder;
            builder.setComboId(conditionalOrder.orderId);
            // Market and instant orders both send quoteId, which applyPrices fills from the quote
            // map.
            builder.setQuoteId(conditionalOrder.quoteId);
            builder.setProductId(conditionalOrder.productId);
            builder.setSide(conditionalOrder.side.getValue().byteValue());
            builder.setContractId(conditionalOrder.contractId);
            builder.setVolume(conditionalOrder.volume.toPlainString());
            builder.setPlaceType(conditionalOrder.placeType.getValue().intValue());
            ExpireDate expireDate8 = conditionalOrder.startTime;
            if (expireDate8 != null) {
                builder.setExpireDate(expireDate8.toString());
            }
            // For market orders slDeviation, tpDeviation, start time and expire type are optional, unlike
            // the other variants, where expire type is required.
            BigDecimal bigDecimal2 = conditionalOrder.slDeviation;
            if (bigDecimal2 != null) {
                builder.setSlDeviation(bigDecimal2.toPlainString());
            }
            BigDecimal bigDecimal3 = conditionalOrder.tpDeviation;
            if (bigDecimal3 != null) {
                builder.setTpDeviation(bigDecimal3.toPlainString());
            }
            TradingExpireType tradingExpireType = conditionalOrder.expireType;
            if (tradingExpireType != null) {
                builder.setExpireType(tradingExpireType.getValue().intValue());
            }
            orderBuilder.setMarketOrder(builder.build());
            type = TradingModelProtoV3.Order.Type.MARKET;
        } else if (instantOrder != null) {
            TradingModelProtoV3.InstantOrder.Builder instantBuilder = TradingModelProtoV3.InstantOrder.newBuilder();
            MarketOrder marketOrder = instantOrder;
            instantBuilder.setComboId(marketOrder.orderId);
            instantBuilder.setQuoteId(marketOrder.quoteId);
            instantBuilder.setProductId(marketOrder.productId);
            instantBuilder.setSide(marketOrder.side.getValue().byteValue());
            instantBuilder.setContractId(marketOrder.contractId);
            instantBuilder.setVolume(marketOrder.volume.toPlainString());
            instantBuilder.setPlaceType(marketOrder.placeType.getValue().intValue());
            // For instant orders slippage, slDeviation, tpDeviation, start time and expire type are optional.
            BigDecimal bigDecimal4 = marketOrder.slippage;
            if (bigDecimal4 != null) {
                instantBuilder.setSlippage(bigDecimal4.toPlainString());
            }
            ExpireDate expireDate9 = marketOrder.startTime;
            if (expireDate9 != null) {
                instantBuilder.setExpireDate(expireDate9.toString());
            }
            BigDecimal bigDecimal5 = marketOrder.slDeviation;
            if (bigDecimal5 != null) {
                instantBuilder.setSlDeviation(bigDecimal5.toPlainString());
            }
            BigDecimal bigDecimal6 = marketOrder.tpDeviation;
            if (bigDecimal6 != null) {
                instantBuilder.setTpDeviation(bigDecimal6.toPlainString());
            }
            TradingExpireType tradingExpireType2 = marketOrder.expireType;
            if (tradingExpireType2 != null) {
                instantBuilder.setExpireType(tradingExpireType2.getValue().intValue());
            }
            orderBuilder.setInstantOrder(instantBuilder.build());
            type = TradingModelProtoV3.Order.Type.INSTANT;
        } else {
            // With no variant set the result carries only accountId and no type.
            orderBuilder.setAccountId(this.accountId);
            return orderBuilder.build();
        }
        // Every branch that built a sub-message reaches this line, so the type always matches the
        // one sub-message that was set.
        orderBuilder.setType(type);
        orderBuilder.setAccountId(this.accountId);
        return orderBuilder.build();
    }

    /**
     * Checks oco, time, stop, limit, market, then instant, and returns the first contract id
     * found. An order whose only variants are among ifo, ifd and bulk returns 0, and an order with
     * no variant throws CheckException. Example: ofBulk(batch) with a non-null batch gives 0,
     * while new TradingOrder() throws.
     */
    public final long getContractId() {
        OcoOrder ocoOrder2 = this.ocoOrder;
        if (ocoOrder2 != null) {
            return ocoOrder2.contractId;
        }
        SimpleOrder simpleOrder = this.timeOrder;
        if (simpleOrder != null) {
            return simpleOrder.contractId;
        }
        BracketOrder bracketOrder = this.stopOrder;
        if (bracketOrder != null) {
            return bracketOrder.contractId;
        }
        TrailingStopOrder trailingStopOrder = this.limitOrder;
        if (trailingStopOrder != null) {
            return trailingStopOrder.contractId;
        }
        ConditionalOrder conditionalOrder = this.marketOrder;
        if (conditionalOrder != null) {
            return conditionalOrder.contractId;
        }
        MarketOrder marketOrder = this.instantOrder;
        if (marketOrder != null) {
            return marketOrder.contractId;
        }
        if (this.ifoOrder == null && this.ifdOrder == null && this.bulkOrder == null) {
            throw new CheckException("invalid trading order: " + this);
        }
        return 0;
    }

    @Override
    public String toString() {
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

    /**
     * accountId stays 0 until the caller sets it. A null batchOrder gives an order for which
     * isEmpty is true.
     */
    public static TradingOrder ofBulk(BatchOrder batchOrder) {
        TradingOrder tradingOrder = new TradingOrder();
        tradingOrder.bulkOrder = batchOrder;
        return tradingOrder;
    }

    /**
     * Same pattern as ofBulk: only marketOrder is set, and accountId stays 0.
     */
    public static TradingOrder ofMarket(ConditionalOrder conditionalOrder) {
        TradingOrder tradingOrder = new TradingOrder();
        tradingOrder.marketOrder = conditionalOrder;
        return tradingOrder;
    }

    /**
     * Delegates to copy, so callers typed as BaseModel and as TradingOrder get the same result.
     */
    @Override
    public BaseModel newCopy() {
        return copy();
    }

    /**
     * accountId is assigned directly, and each of the nine variants, null or not, passes through
     * BaseModel's copyValue with the flag true.
     */
    @Override
    public TradingOrder copy() {
        TradingOrder tradingOrder = new TradingOrder();
        tradingOrder.accountId = this.accountId;
        tradingOrder.ocoOrder = copyValue(this.ocoOrder, true);
        tradingOrder.ifdOrder = copyValue(this.ifdOrder, true);
        tradingOrder.ifoOrder = copyValue(this.ifoOrder, true);
        tradingOrder.bulkOrder = copyValue(this.bulkOrder, true);
        tradingOrder.timeOrder = copyValue(this.timeOrder, true);
        tradingOrder.stopOrder = copyValue(this.stopOrder, true);
        tradingOrder.limitOrder = copyValue(this.limitOrder, true);
        tradingOrder.marketOrder = copyValue(this.marketOrder, true);
        tradingOrder.instantOrder = copyValue(this.instantOrder, true);
        return tradingOrder;
    }
}
