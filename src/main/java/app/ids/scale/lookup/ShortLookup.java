/*
 * Declares one lookup from a short index to a ChartQuote.
 */
package app.ids.scale.lookup;

import app.chart.model.ChartQuote;

public interface ShortLookup {
    ChartQuote lookup(short index);
}
