/*
 * Holds the latest quotes for one group scope, keyed by short symbol id, and serves them to
 * lookups. It also keeps the quote listeners. Listener changes are made under the object lock on a
 * new list, which is then published through the volatile field, so code iterating the old list is
 * not disturbed.
 */
package app.chart.event;

import app.chart.model.ChartQuote;
import app.client.api.ChartApi;
import app.ids.scale.lookup.ShortLookup;
import app.key.GroupScope;
import app.util.core.ListUtils;
import app.util.core.MapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class QuoteCache implements ShortLookup {
    public final GroupScope subscription;
    public final ChartApi feed;
    public volatile List<QuoteListener> listeners = new ArrayList<QuoteListener>();
    public volatile Map<Short, ChartQuote> quotes = MapUtils.newConcurrentHashMap(32);
    public long version;

    public QuoteCache(GroupScope subscription, ChartApi feed) {
        this.subscription = subscription;
        this.feed = feed;
    }

    @Override
    public ChartQuote lookup(short id) {
        return quotes.get(id);
    }

    public synchronized void addListener(QuoteListener listener) {
        if (listeners.contains(listener)) return;
        // The new listener goes first in the list, and a listener that is already present is
        // ignored.
        final List<QuoteListener> temp = new ArrayList<QuoteListener>(listeners.size() + 1);
        temp.add(listener);
        temp.addAll(listeners);
        listeners = temp;
    }

    public synchronized void removeListener(QuoteListener listener) {
        final List<QuoteListener> temp = ListUtils.copyOf(listeners);
        temp.remove(listener);
        this.listeners = temp;
        // After the last listener is removed, the feed is asked to fetch indicators for the
        // subscription, if there is one.
        if (listeners.isEmpty() && subscription != null)
            feed.fetchIndicators(subscription);
    }
}
