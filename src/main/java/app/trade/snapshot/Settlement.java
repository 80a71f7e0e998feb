/*
 * Models one settlement of an account and decodes batches of them into a cache keyed by settlement
 * id. The amount is rebuilt from its byte form through DecimalUtils, the date through
 * ExpireDate.of, and the status from a byte-narrowed code. copy duplicates every field, sharing
 * the decimal, date and enum references with the source.
 */
package app.trade.snapshot;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingSettlementStatus;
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
import java.util.List;

/**
 * Settlement amount on a given date in a given deposit currency.
 */
public final class Settlement extends BaseModel implements Versioned, Serializable {
  public long id;
  public int version;
  public short groupId;
  public long accountId;
  public BigDecimal amount;
  public ExpireDate settleDate;
  public CurrencyCode depositCurrency;
  public TradingSettlementStatus status;

  /**
   * Decodes a list of settlement messages into a {@link BoundedCache} keyed by id.
   */
  public static BoundedCache<Settlement> fromProtoList(List<TradingModelProtoV3.TradingSettlement> list) {
    int size = ListUtils.size(list);
    BoundedCache<Settlement> cache = MapUtils.newBoundedMap(size);
    // An empty input returns the empty cache before the loop.
    if (size <= 0) return cache;
    for (TradingModelProtoV3.TradingSettlement proto : list) {
      final long id = proto.getId();
      Settlement settlement = new Settlement();
      settlement.id = proto.getId();
      settlement.version = proto.getVersion();
      settlement.accountId = proto.getAccountId();
      // The cast keeps the low 16 bits, so a group id of 40000 becomes -25536.
      settlement.groupId = (short) proto.getGroupId();
      // Unlike the optional swap and commission of Contract, the amount is decoded without a
      // presence check.
      settlement.amount = DecimalUtils.toBigDecimal(proto.getAmountBytes());
      settlement.settleDate = ExpireDate.of(proto.getSettleDate());
      settlement.status = TradingSettlementStatus.parse((byte) proto.getStatus());
      settlement.depositCurrency = CurrencyCode.parse(proto.getDepositCurrency());
      // Entries are keyed by the message id, so two messages with the same id are put under one
      // key.
      cache.put(id, settlement);
    }
    return cache;
  }

  @Override
  public String toString() {
    return Strings.concat(getClass().getSimpleName(), "[", "]");
  }

  @Override
  public int getVersion() {
    // Returns the decoded version for the Versioned interface.
    return version;
  }

  @Override
  public BaseModel newCopy() {
    return copy();
  }

  @Override
  public Settlement copy() {
    Settlement c = new Settlement();
    c.id = id;
    c.status = status;
    // BigDecimals are immutable, so references are shared.
    c.amount = amount;
    c.version = version;
    c.groupId = groupId;
    c.accountId = accountId;
    c.settleDate = settleDate;
    c.depositCurrency = depositCurrency;
    return c;
  }
}
