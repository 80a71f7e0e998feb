/*
 * Keeps OrderSettings per symbol id next to several single settings objects and two lists. It lets
 * a caller look up the entry for one symbol, or create it on demand. copy builds a new instance
 * whose members go through copyValue or the copyOf helpers instead of being assigned directly.
 */
package app.client.model;

import app.mobile.settings.BulletinSettings;
import app.mobile.settings.ChartSettings;
import app.mobile.settings.ChartState;
import app.mobile.settings.IndicatorSettings;
import app.mobile.settings.OrderFlags;
import app.mobile.settings.OrderSettings;
import app.mobile.settings.ReadReceipts;
import app.mobile.settings.SymbolInfo;
import app.mobile.settings.TextAnnotation;
import app.client.impl.BaseModel;
import app.util.core.ListUtils;
import app.util.core.MapUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SymbolSubscription extends BaseModel implements Serializable {
  public Map<Short, OrderSettings> symbols;
  public ReadReceipts settings;
  public ChartSettings quote;
  public SymbolInfo risk;
  public List<ChartState> orders;
  public List<TextAnnotation> positions;
  public BulletinSettings fee;
  public OrderFlags margin;
  public IndicatorSettings commission;

  /**
   * On a miss this returns null unless createIfAbsent is set. In that case it builds a default
   * entry carrying symbolId and stores it only when the map exists. With a null map the caller
   * still gets the entry, but a second call will not find it and creates another.
   */
  public final OrderSettings getSymbol(final short symbolId, boolean createIfAbsent) {
    OrderSettings o = MapUtils.getOrNull(symbols, symbolId);
    if (null == o && createIfAbsent) {
      o = OrderSettings.createDefault();
      o.setSymbolId(symbolId);
      if (null != symbols) symbols.put(symbolId, o);
    }
    return o;
  }

  @Override public BaseModel newCopy() {
    SymbolSubscription o = copy();
    return o;
  }

  @Override public SymbolSubscription copy() {
    SymbolSubscription o = new SymbolSubscription();
    o.settings = copyValue(settings, true);
    o.quote = copyValue(quote, true);
    o.risk = copyValue(risk, true);
    o.symbols = MapUtils.copyOf(symbols);
    o.orders = ListUtils.copyOf(orders);
    o.positions = ListUtils.copyOf(positions);
    o.margin = copyValue(margin, true);
    o.fee = copyValue(fee, true);
    o.commission = copyValue(commission, true);
    return o;
  }
}
