/*
 * Wraps a chart listener with an active flag and a link to its ChartCache, and forwards events to
 * whatever delegate is current. canAccept reports interest only while active and while the cache
 * holds fewer than maxSize bars. close clears the flag and removes this subscriber from the cache.
 * When that removal leaves the cache without subscribers, close asks the feed to fetch chart meta
 * for the cache's key.
 */
package app.chart.event;

import app.chart.model2.Copyable;

/**
 * A chart listener which will auto-discard unused {@link ChartCache}.
 */
public class ChartSubscriber implements ChartListener, Copyable {
    public volatile boolean active;
    public volatile ChartListener listener;
    public volatile ChartCache source;

    // interest when and only when active
    public final boolean canAccept() {
        if (!active) return false;
        final ChartCache local = source;
        return local != null && local.charts.size() < local.maxSize;
    }

    public synchronized void close() {
        active = false;
        final ChartCache local = source;
        if (local != null) {
            synchronized (local) {
                // Holding the cache lock makes the removal and the emptiness check one step for
                // code that also locks the cache. A subscriber that was not in the list triggers
                // no fetch.
                if (local.subscribers.remove(this)
                        && local.subscribers.isEmpty()
                        && local.symbol != null) {
                    local.feed.fetchChartMeta(local.symbol, local.bidAsk, local.chartType);
                }
            }
        }
    }

    @Override
    public synchronized Object copy() {
        final ChartSubscriber other = new ChartSubscriber();
        other.active = this.active;
        other.listener = this.listener;
        other.source = this.source;
        return other;
    }

    @Override
    public void onChartEvent(ChartEvent event) {
        // The delegate is read once, so a concurrent change cannot null it between the check and
        // the call.
        final ChartListener local = listener;
        if (local != null) {
            local.onChartEvent(event);
        }
    }
}
