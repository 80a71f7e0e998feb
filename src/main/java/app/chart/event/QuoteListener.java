/*
 * Callback through which decoded quote events reach consumers.
 */
package app.chart.event;

public interface QuoteListener {
    void onQuoteEvent(QuoteEvent event);
}
