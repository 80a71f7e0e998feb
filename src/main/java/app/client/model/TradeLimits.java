package app.client.model;

import app.util.core.StringUtils;
import app.util.text.Strings;

import app.client.impl.BaseModel;

import java.io.Serializable;
import java.util.concurrent.ConcurrentMap;
import java.util.regex.Pattern;

/**
 * Holder of flags and integer limits. Every field is a primitive, so copy yields an instance that
 * shares nothing with this one.
 */
public class TradeLimits extends BaseModel implements Serializable {
  public boolean enabled;
  public int minVolume;
  public int stepSize;
  public int pricePrecision;
  public boolean autoClose;
  public int maxOrders;
  public int maxPositions;
  public int leverage;
  public int marginRate;
  public int spread;
  public int slippage;
  public int holdTime;

  @Override public String toString() {
    final ConcurrentMap<String, Pattern> patterns = StringUtils.patternCache;
    return Strings.wrap(getClass().getSimpleName(), "[", "]");
  }

  /**
   * Delegates to copy, so a new field only needs adding in copy.
   */
  @Override public BaseModel newCopy() {
    return copy();
  }

  /**
   * Copies all twelve fields. A field left out here keeps its default (0 or false) in the copy.
   */
  @Override public TradeLimits copy() {
    TradeLimits o = new TradeLimits();
    o.enabled = enabled;
    o.minVolume = minVolume;
    o.stepSize = stepSize;
    o.pricePrecision = pricePrecision;
    o.autoClose = autoClose;
    o.maxOrders = maxOrders;
    o.maxPositions = maxPositions;
    o.leverage = leverage;
    o.marginRate = marginRate;
    o.spread = spread;
    o.slippage = slippage;
    o.holdTime = holdTime;
    return o;
  }
}
