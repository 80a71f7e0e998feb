/*
 * Lazily builds the low-price label. get formats the stored value at the candle set's scale with
 * ChartDrawUtils.formatFloatCached and inserts it into the view's lowFormat, which is read when
 * get runs.
 */
package app.chart.orderpanel;

import app.chart.draw.ChartDrawUtils;
import app.chart.model2.Supplier;
import app.mobile.settings.CandleSet;

public final class LowValue implements Supplier {
  public final OhlcInfoView view;
  public final float value;
  public final CandleSet candle;

  public LowValue(final OhlcInfoView view, final float value, final CandleSet candle) {
    this.view = view;
    this.value = value;
    this.candle = candle;
  }

  @Override public final Object get() {
    return String.format(this.view.lowFormat, ChartDrawUtils.formatFloatCached(this.value, this.candle.getScale()));
  }
}
