/*
 * Bundles what OhlcInfoView.bindData reads: candle sets keyed by symbol id, the bar to show, and
 * the chart settings naming the symbol.
 */
package app.chart.orderpanel;

import app.chart.model2.Quote;
import app.mobile.settings.CandleSet;
import app.mobile.settings.ChartSettings;

import java.util.LinkedHashMap;

public class ChartSnapshot {
  public LinkedHashMap<Short, CandleSet> series;
  public Quote priceBar;
  public ChartSettings seriesInfo;
}
