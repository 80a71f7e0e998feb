/*
 * Carries client timing, retry and chart or trading paging limits as public primitive fields. A
 * field that is never set stays 0 or false.
 */
package app.client.model;

import app.util.text.Strings;

import app.client.impl.BaseModel;

import java.io.Serializable;

public class TradeLimits extends BaseModel implements Serializable {
  public boolean verbose;
  public int requestTimeout;
  public int heartbeatInterval;
  public int maxConnectRetries;
  public boolean strictSubscription;
  public int minConnectInterval;
  public int maxConnectInterval;
  public int chartIterationStep;
  public int chartInitialCapacity;
  public int chartMaximumCapacity;
  public int tradingIterationStep;
  public int tradingRefreshInterval;

  @Override public String toString() {
    return Strings.wrap(getClass().getSimpleName(), "[", "]");
  }

  @Override public BaseModel newCopy() {
    return copy();
  }

  /**
   * Every field is a primitive, so the copy shares no state with the source and a later change to
   * either stays separate. A field added to the class must also be assigned here, or copies will
   * reset it to 0 or false.
   */
  @Override public TradeLimits copy() {
    TradeLimits o = new TradeLimits();
    o.verbose = verbose;
    o.requestTimeout = requestTimeout;
    o.heartbeatInterval = heartbeatInterval;
    o.maxConnectRetries = maxConnectRetries;
    o.strictSubscription = strictSubscription;
    o.minConnectInterval = minConnectInterval;
    o.maxConnectInterval = maxConnectInterval;
    o.chartIterationStep = chartIterationStep;
    o.chartInitialCapacity = chartInitialCapacity;
    o.chartMaximumCapacity = chartMaximumCapacity;
    o.tradingIterationStep = tradingIterationStep;
    o.tradingRefreshInterval = tradingRefreshInterval;
    return o;
  }
}
