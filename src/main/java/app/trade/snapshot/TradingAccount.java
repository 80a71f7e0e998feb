/*
 * Describes one trading account by id, version, group, status and deposit currency; fromProto
 * decodes these from the message and copy duplicates all five fields.
 */
package app.trade.snapshot;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingAccountStatus;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingModelProtoV3;

import app.util.text.Strings;
import app.chart.model2.Versioned;
import app.client.impl.BaseModel;

import java.io.Serializable;

/**
 * Identity, deposit currency and status of one trading account.
 */
public final class TradingAccount extends BaseModel implements Versioned, Serializable {
  public long id;
  public int version;
  public short groupId;
  public TradingAccountStatus status;
  public CurrencyCode depositCurrency;

  /** Decodes one account from its proto message. */
  public static TradingAccount fromProto(TradingModelProtoV3.TradingAccount proto) {
    TradingAccount account = new TradingAccount();
    account.id = proto.getId();
    // The status code is narrowed to a byte before parsing, so only its low eight bits reach the
    // parser.
    account.status = TradingAccountStatus.parse((byte) proto.getStatus());
    account.depositCurrency = CurrencyCode.parse(proto.getDepositCurrency());
    account.version = proto.getVersion();
    // The cast keeps the low 16 bits, so a group id above 32767 wraps: 40000 becomes -25536.
    account.groupId = (short) proto.getGroupId();
    return account;
  }

  @Override
  public String toString() {
    return Strings.concat(getClass().getSimpleName(), "[", "]");
  }

  @Override
  public int getVersion() {
    // Returns the decoded version for the Versioned interface, the same value copy carries over.
    return version;
  }

  @Override
  public BaseModel newCopy() {
    return copy();
  }

  @Override
  public TradingAccount copy() {
    TradingAccount c = new TradingAccount();
    c.id = id;
    c.status = status;
    c.version = version;
    c.groupId = groupId;
    c.depositCurrency = depositCurrency;
    return c;
  }
}
