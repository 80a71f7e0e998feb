/*
 * Models one open contract and decodes batches of them from proto messages into a cache keyed by
 * contract id. Decimal fields are rebuilt from the messages' byte forms through DecimalUtils, and
 * enums are parsed from narrowed integer codes. copy duplicates every field, including the cached
 * amount that decoding never sets. getVersion exposes the version for the Versioned interface.
 */
package app.trade.snapshot;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingContractStatus;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingModelProtoV3;

import app.chart.model2.ExpireDate;
import app.util.text.Strings;
import app.chart.model2.Versioned;
import app.client.impl.BaseModel;
import app.util.cache.BoundedCache;
import app.util.core.DecimalUtils;
import app.util.core.ListUtils;
import app.util.core.MapUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * One open position.
 */
public final class Contract extends BaseModel implements Versioned, Serializable {
  public long id;
  public Side side;
  public int version;
  public short groupId;
  public int productId;
  public Date openTime;
  public long accountId;
  public short symbolId;
  public BigDecimal swap;
  public BigDecimal leverage;
  public ExpireDate openDate;
  public BigDecimal openPrice;
  public BigDecimal openVolume;
  public BigDecimal commission;
  public BigDecimal closedVolume;
  public BigDecimal closingVolume;
  public TradingContractStatus status;
  public CurrencyCode depositCurrency;

  /**
   * Never filled by fromProtoList; only copy carries it over, so a freshly decoded contract has it
   * null.
   */
  public volatile BigDecimal cachedAmount;

  /**
   * Decodes a list of contract messages into a {@link BoundedCache} keyed by id.
   */
  public static BoundedCache<Contract> fromProtoList(List<TradingModelProtoV3.TradingContract> list) {
    int size = ListUtils.size(list);
    BoundedCache<Contract> cache = MapUtils.newBoundedMap(size);
    // An empty input returns the empty cache before the loop.
    if (size <= 0) return cache;
    for (TradingModelProtoV3.TradingContract proto : list) {
      final long id = proto.getId();
      Contract contract = new Contract();
      contract.id = proto.getId();
      contract.version = proto.getVersion();
      contract.accountId = proto.getAccountId();
      contract.productId = proto.getProductId();
      // The casts keep the low 16 bits, so a group or symbol id above 32767 wraps: 40000 becomes
      // -25536.
      contract.groupId = (short) proto.getGroupId();
      contract.symbolId = (short) proto.getSymbolId();
      // The open time is read as milliseconds since the epoch.
      contract.openTime = new Date(proto.getOpenTime());
      // Side and status codes are narrowed to a byte before parsing, so only their low eight bits
      // reach the parser.
      contract.side = Side.parse((byte) proto.getSide());
      contract.leverage = DecimalUtils.toBigDecimal(proto.getLeverageBytes());
      contract.openDate = ExpireDate.of(proto.getOpenDate());
      contract.openPrice = DecimalUtils.toBigDecimal(proto.getOpenPriceBytes());
      contract.openVolume = DecimalUtils.toBigDecimal(proto.getOpenVolumeBytes());
      contract.closedVolume = DecimalUtils.toBigDecimal(proto.getClosedVolumeBytes());
      contract.closingVolume = DecimalUtils.toBigDecimal(proto.getClosingVolumeBytes());
      contract.status = TradingContractStatus.parse((byte) proto.getStatus());
      contract.depositCurrency = CurrencyCode.parse(proto.getDepositCurrency());
      // Swap and commission are only set when the message carries them.
      if (proto.hasSwap()) contract.swap = DecimalUtils.toBigDecimal(proto.getSwapBytes());
      if (proto.hasCommission()) contract.commission = DecimalUtils.toBigDecimal(proto.getCommissionBytes());
      // Entries are keyed by the message id, so two messages with the same id are put under one
      // key.
      cache.put(id, contract);
    }
    return cache;
  }

  @Override
  public String toString() {
    return Strings.concat(getClass().getSimpleName(), "[", "]");
  }

  @Override
  public int getVersion() {
    return version;
  }

  // ------------------------------ snapshot -------------------------------

  @Override
  public BaseModel newCopy() {
    return copy();
  }

  @Override
  public Contract copy() {
    Contract c = new Contract();
    c.id = id;
    c.side = side;
    c.cachedAmount = cachedAmount;
    // BigDecimals are immutable, so references are shared.
    c.swap = swap;
    c.status = status;
    c.version = version;
    c.groupId = groupId;
    c.leverage = leverage;
    // openTime is a mutable Date and, like the decimals, is shared with the source rather than
    // duplicated.
    c.openTime = openTime;
    c.openDate = openDate;
    c.symbolId = symbolId;
    c.productId = productId;
    c.accountId = accountId;
    c.openPrice = openPrice;
    c.openVolume = openVolume;
    c.commission = commission;
    c.closedVolume = closedVolume;
    c.closingVolume = closingVolume;
    c.depositCurrency = depositCurrency;
    return c;
  }
}
