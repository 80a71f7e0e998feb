/*
 * Carries one symbol's price, its long and short trade and volume counters, and a list of position
 * details. copy produces a new statement whose position list is rebuilt element by element.
 */
package app.trade.snapshot;

import app.util.text.Strings;
import app.client.impl.BaseModel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Price, counters and position details for one account.
 */
public final class AccountStatement extends BaseModel implements Serializable {
  public long id;
  public short step;
  public short limit;
  public short count;
  public BigDecimal price;
  public byte scale;
  public int version;
  public short symbolId;
  public int longTrades;
  public long longVolume;
  public int shortTrades;
  public long shortVolume;
  public int longAccounts;
  public int shortAccounts;

  public volatile List<PositionDetail> positions;

  @Override
  public String toString() {
    return Strings.concat(getClass().getSimpleName(), "[", "]");
  }

  @Override
  public AccountStatement copy() {
    AccountStatement c = new AccountStatement();
    c.id = id;
    c.step = step;
    c.limit = limit;
    c.count = count;
    // BigDecimals are immutable, so references are shared.
    c.price = price;
    c.scale = scale;
    c.version = version;
    c.symbolId = this.symbolId;
    c.longTrades = longTrades;
    c.longVolume = longVolume;
    c.shortTrades = shortTrades;
    c.shortVolume = shortVolume;
    c.longAccounts = longAccounts;
    c.shortAccounts = shortAccounts;
    // The volatile list is read once, so the null test, the size and each get all use the same
    // list even if the field is replaced meanwhile.
    List<PositionDetail> list = this.positions;
    List<PositionDetail> copies;
    // A null list stays null in the copy rather than becoming empty; otherwise each detail goes
    // through copyValue with false, in the original order.
    if (list == null) {
      copies = null;
    } else {
      copies = new ArrayList<>(list.size());
      int size = list.size();
      for (int i = 0; i < size; i++) {
        copies.add(copyValue(list.get(i), false));
      }
    }
    c.positions = copies;
    return c;
  }

  @Override
  public BaseModel newCopy() {
    return copy();
  }
}
