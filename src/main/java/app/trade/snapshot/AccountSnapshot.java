/*
 * Holds one account's full trading state decoded from a single proto snapshot: the account record,
 * its orders, contracts and settlements in id-keyed caches, and an optional summary. fromProto
 * builds each part through the decoder of the matching model class. The lookup methods scan the
 * contract and order caches one entry at a time, since nothing is indexed by symbol or comboId.
 * copy builds a new snapshot field by field.
 */
package app.trade.snapshot;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingModelProtoV3;

import app.util.text.Strings;
import app.client.impl.BaseModel;
import app.util.cache.BoundedCache;
import app.util.core.MapUtils;
import app.util.core.check.Check;

import java.io.Serializable;

/**
 * Account together with its orders, contracts, settlements and statement.
 */
public final class AccountSnapshot extends BaseModel implements Serializable {
  public int type;
  public boolean snapshot;
  public long accountId;

  public TradingAccount account;
  public BoundedCache<Order> orders;
  public BoundedCache<Contract> contracts;
  public BoundedCache<Settlement> settlements;

  /**
   * Volatile, and left null by fromProto when the message carries no statement.
   */
  public volatile AccountSummary statement;

  // ------------------------------ lookups --------------------------------

  /** Linear scan of the orders for those whose comboId matches. */
  public BoundedCache<Order> findOrdersByAccountId(long accountId) {
    // With no order cache, a new empty cache is returned instead of null, so callers can iterate
    // without a null check.
    if (orders == null) return MapUtils.newBoundedMap(1);
    BoundedCache<Order> r = MapUtils.newBoundedMap(3);
    for (Order order : orders.values()) {
      // Matches on the order's comboId, not on any account field of the order, and stores each hit
      // under the order's own id.
      if (order.comboId == accountId) r.put(order.id, order);
    }
    return r;
  }

  /** Whether any contract has the symbol and, if given, the side. */
  public boolean hasContract(short symbolId, Side side) {
    // An absent or empty contract cache answers false without scanning.
    if (MapUtils.isEmptyCache(contracts)) return false;
    for (Contract contract : contracts.values()) {
      // A null side matches either side: symbol 7 with side null is true as soon as any contract
      // on symbol 7 exists.
      if (contract.symbolId == symbolId && (side == null || contract.side == side)) return true;
    }
    return false;
  }

  @Override
  public String toString() {
    return Strings.concat(getClass().getSimpleName(), "[", "]");
  }

  /** Linear scan of the contracts for the symbol and, if given, the side. */
  public BoundedCache<Contract> findContractsBySymbol(short symbolId, Side side) {
    // As in the order lookup, an empty result is a new cache and never null.
    if (MapUtils.isEmptyCache(contracts)) return MapUtils.newBoundedMap(1);
    BoundedCache<Contract> r = MapUtils.newBoundedMap(6);
    for (Contract contract : contracts.values()) {
      final short symbolId0 = contract.symbolId;
      final Side side0 = contract.side;
      if (symbolId0 == symbolId && (side == null || side0 == side)) {
        r.put(contract.id, contract);
      }
    }
    return r;
  }

  public final CurrencyCode getCurrency() {
    TradingAccount account0 = this.account;
    // The account must be set, and fromProto always sets it; the field is read once into a local
    // so the check and the return see the same object.
    Check.check(account0 != null);
    return account0.depositCurrency;
  }

  // ------------------------------ proto bridge ---------------------------

  /** Decodes an account snapshot from its proto message. */
  public static AccountSnapshot fromProto(TradingModelProtoV3.TradingAccountSnapshot proto) {
    AccountSnapshot account = new AccountSnapshot();
    account.account = TradingAccount.fromProto(proto.getAccount());
    account.orders = Order.fromProtoList(proto.getOrdersList());
    account.contracts = Contract.fromProtoList(proto.getContractsList());
    account.settlements = Settlement.fromProtoList(proto.getSettlementsList());
    // Only the statement depends on a presence check; the account and the three caches are decoded
    // whatever the message holds.
    if (proto.hasStatement()) {
      account.statement = AccountSummary.fromProto(proto.getStatement());
    }
    account.type = proto.getType();
    account.snapshot = proto.getSnapshot();
    account.accountId = proto.getAccountId();
    return account;
  }

  // ------------------------------ snapshot -------------------------------

  @Override
  public BaseModel newCopy() {
    return copy();
  }

  @Override
  public AccountSnapshot copy() {
    AccountSnapshot c = new AccountSnapshot();
    c.type = type;
    c.snapshot = snapshot;
    c.accountId = accountId;
    // Every cache and value is passed through copyMap or copyValue with true, while
    // AccountStatement passes false for its position details.
    c.orders = copyMap(orders, true);
    c.account = copyValue(account, true);
    c.statement = copyValue(statement, true);
    c.contracts = copyMap(contracts, true);
    c.settlements = copyMap(settlements, true);
    return c;
  }
}
