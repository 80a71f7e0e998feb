/*
 * Forwards quote events to a replaceable delegate and gives read access to the quotes of the
 * QuoteCache it is attached to. attach stores the cache and registers with it. detach unregisters,
 * which lets the cache fetch indicators once it has no listeners left. Each accessor reads the
 * volatile cache field once, so a concurrent attach cannot switch caches in the middle of a call.
 */
package app.chart.event;

import app.chart.model.ChartQuote;
import app.chart.model2.Copyable;
import app.ids.scale.lookup.ShortLookup;

import java.util.Map;

/**
 * A quote listener which will auto-discard unused {@link QuoteCache}.
 */
public class QuoteSubscriber implements ShortLookup, QuoteListener, Copyable {
    public volatile QuoteListener listener;
    public volatile QuoteCache cache;

    public Map<Short, ChartQuote> getQuotes() {
        final QuoteCache local = cache;
        // Returns the cache's live map rather than a copy, or null when no cache is attached.
        return local == null ? null : local.quotes;
    }

    @Override
    public ChartQuote lookup(short id) {
        final QuoteCache local = cache;
        return local == null ? null : local.quotes.get(id);
    }

    @Override
    public synchronized Object copy() {
        final QuoteSubscriber other = new QuoteSubscriber();
        other.listener = this.listener;
        other.cache = this.cache;
        return other;
    }

    public synchronized void attach(QuoteCache cache) {
        // Passing null only clears the link; no cache is told.
        this.cache = cache;
        if (cache != null) {
            cache.addListener(this);
        }
    }

    /**
     * The cache reference stays in place, so lookups keep reading that cache after detaching.
     */
    public synchronized void detach() {
        final QuoteCache local = this.cache;
        if (local != null) {
            local.removeListener(this);
        }
    }

    @Override
    public void onQuoteEvent(QuoteEvent event) {
        final QuoteListener local = listener;
        if (local != null) {
            local.onQuoteEvent(event);
        }
    }
}
