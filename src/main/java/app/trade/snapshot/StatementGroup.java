package app.trade.snapshot;

import app.client.impl.BaseModel;
import app.util.core.MapUtils;
import app.util.text.Strings;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class StatementGroup extends BaseModel implements Serializable {
  public long timestamp;
  public BigDecimal threshold;
  public Map<Short, AccountStatement> statementsByKey;

  @Override
  public String toString() {
    return Strings.concat(getClass().getSimpleName(), "[", "]");
  }

  /**
   * Statement stored under the key, else the first statement in iteration
   * order, else {@code null} if the group is empty.
   */
  public AccountStatement getStatement(Short statementKey) {
    // This emptiness check must come first, because next() on an empty map's iterator throws
    // NoSuchElementException.
    if (MapUtils.isEmptyMap(statementsByKey)) return null;
    // A null key skips the lookup and falls through to the first statement.
    AccountStatement statement = statementKey == null ? null : MapUtils.getOrNull(statementsByKey, statementKey);
    return statement != null ? statement : statementsByKey.values().iterator().next();
  }

  @Override
  public BaseModel newCopy() {
    return copy();
  }

  @Override
  public StatementGroup copy() {
    StatementGroup c = new StatementGroup();
    // BigDecimals are immutable, so references are shared.
    c.threshold = threshold;
    c.timestamp = timestamp;
    c.statementsByKey = MapUtils.copyOf(statementsByKey);
    return c;
  }
}
