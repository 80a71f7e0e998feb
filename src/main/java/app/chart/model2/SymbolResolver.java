/*
 * Derives a short symbol id from a quote's product id through IdSequence.toShort.
 */
package app.chart.model2;

import app.ids.IdSequence;

public final class SymbolResolver {
  public static short toSymbolId(Quote q) {
    return IdSequence.toShort(q.getProductId());
  }
}
