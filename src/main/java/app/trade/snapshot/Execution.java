/*
 * Represents one execution fill and decodes it from a single proto message. Ids, side, types,
 * execute price, volume and time are always read. Contract id, spot and swap profit and loss, open
 * price and volume, and commission are read only when the message marks them present. copy returns
 * a field-by-field duplicate that shares the decimal, enum and Date references with the source.
 */
package app.trade.snapshot;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingOrderType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingModelProtoV3;

import app.util.text.Strings;
import app.client.impl.BaseModel;
import app.util.core.DecimalUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A single execution fill.
 */
public final class Execution extends BaseModel implements Serializable {
  public long id;
  public Side side;
  public BigDecimal spotPl;
  public BigDecimal swapPl;
  public int version;
  public short groupId;
  public short symbolId;
  public int productId;
  public long accountId;
  public long executeId;
  public TradingOrderType orderType;
  public TradingPlaceType placeType;
  public TradeType tradeType;
  public BigDecimal openPrice;
  public BigDecimal openVolume;
  public BigDecimal commission;
  public long contractId;
  public Date executeTime;
  public TradingExecuteType executeType;
  public BigDecimal executePrice;
  public BigDecimal executeVolume;
  public CurrencyCode depositCurrency;

  /**
   * Decodes one execution from its proto message.
   */
  public static final Execution fromProto(TradingModelProtoV3.Execution proto) {
    Execution execution = new Execution();
    execution.id = proto.getId();
    execution.version = proto.getVersion();
    execution.productId = proto.getProductId();
    execution.accountId = proto.getAccountId();
    execution.executeId = proto.getExecuteId();
    // The casts keep the low 16 bits, so a group or symbol id of 40000 becomes -25536.
    execution.groupId = (short) proto.getGroupId();
    execution.symbolId = (short) proto.getSymbolId();
    // Every enum code is narrowed to a byte before parsing, so a code of 300 arrives as 44.
    execution.side = Side.parse((byte) proto.getSide());
    // The execute time is read as milliseconds since the epoch.
    execution.executeTime = new Date(proto.getExecuteTime());
    execution.tradeType = TradeType.parse((byte) proto.getTradeType());
    execution.executePrice = DecimalUtils.toBigDecimal(proto.getExecutePriceBytes());
    execution.executeVolume = DecimalUtils.toBigDecimal(proto.getExecuteVolumeBytes());
    execution.orderType = TradingOrderType.parse((byte) proto.getOrderType());
    execution.placeType = TradingPlaceType.parse((byte) proto.getPlaceType());
    // The currency is parsed from the message value without narrowing, unlike the byte-coded enums
    // around it.
    execution.depositCurrency = CurrencyCode.parse(proto.getDepositCurrency());
    execution.executeType = TradingExecuteType.parse((byte) proto.getExecuteType());
    if (proto.hasContractId()) execution.contractId = proto.getContractId(); // absent is 0L by default
    // An absent optional decimal stays null, so a missing profit and loss reads as null, not as
    // zero.
    if (proto.hasSpotPl()) execution.spotPl = DecimalUtils.toBigDecimal(proto.getSpotPlBytes());
    if (proto.hasSwapPl()) execution.swapPl = DecimalUtils.toBigDecimal(proto.getSwapPlBytes());
    if (proto.hasOpenPrice()) execution.openPrice = DecimalUtils.toBigDecimal(proto.getOpenPriceBytes());
    if (proto.hasOpenVolume()) execution.openVolume = DecimalUtils.toBigDecimal(proto.getOpenVolumeBytes());
    if (proto.hasCommission()) execution.commission = DecimalUtils.toBigDecimal(proto.getCommissionBytes());
    return execution;
  }

  @Override
  public String toString() {
    return Strings.concat(getClass().getSimpleName(), "[", "]");
  }

  @Override
  public BaseModel newCopy() {
    return copy();
  }

  @Override
  public Execution copy() {
    Execution c = new Execution();
    c.id = id;
    c.side = side;
    // BigDecimals are immutable, so references are shared.
    c.spotPl = spotPl;
    c.swapPl = swapPl;
    c.version = version;
    c.groupId = groupId;
    c.symbolId = symbolId;
    c.productId = productId;
    c.accountId = accountId;
    c.executeId = executeId;
    c.orderType = orderType;
    c.placeType = placeType;
    c.tradeType = tradeType;
    c.openPrice = openPrice;
    c.openVolume = openVolume;
    c.commission = commission;
    // A contractId of 0 carries over as is, still marking an execution whose message had no
    // contract id.
    c.contractId = contractId;
    c.executeTime = executeTime;
    c.executeType = executeType;
    c.executePrice = executePrice;
    c.executeVolume = executeVolume;
    c.depositCurrency = depositCurrency;
    return c;
  }
}
