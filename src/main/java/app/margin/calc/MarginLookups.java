/*
 * Static helpers that read a quote by symbol id from the context's formula lookup, and a
 * SymbolInfo by id from the context's order map.
 */
package app.margin.calc;

import app.cache.company.model.SymbolInfo;
import app.chart.model.ChartQuote;

public final class MarginLookups {
  @SuppressWarnings("rawtypes")
  public static ChartQuote getQuote(final TradingEvaluator.Context2 context2, final short symbolId) {
    return context2.getFormulas().lookup(symbolId);
  }

  public static SymbolInfo getOrder(final TradingEvaluator.Context2 context2, final short orderId) {
    return context2.getOrderMap().get(orderId);
  }
}
