/*
 * Holds the bars for one symbol, bid/ask side and chart type in a skip-list map keyed by bar id
 * and ordered by the comparator. addCharts merges bars into the live map. setCharts builds a fresh
 * map and publishes it through the volatile field, so readers see either the whole old map or the
 * whole new one. Both methods cut the map back with MapUtils.copyFirstEntries once it grows past
 * 110% of maxSize. Subscribers sit in a copy-on-write list that ChartSubscriber removes itself
 * from.
 */
package app.chart.event;

import cn.zaldetec.erebor.mid.app.domain.glossary.BidAsk;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartType;

import app.chart.model.ChartBar;
import app.chart.model2.Quote;
import app.client.api.ChartApi;
import app.key.SymbolKey;
import app.util.core.CompareUtils;
import app.util.core.IteratorUtils;
import app.util.core.MapUtils;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ChartCache {
    public final SymbolKey symbol;
    public final BidAsk bidAsk;
    public final ChartType chartType;

    public int maxSize = 8192;
    public Comparator<Long> comparator = new CompareUtils.ReverseComparator(false);

    public final ChartApi feed;
    public long timestamp;
    public volatile ConcurrentSkipListMap<Long, Quote> charts;
    public final List<ChartListener> subscribers = new CopyOnWriteArrayList<ChartListener>();

    public void addCharts(List<ChartBar> charts) {
        for (final ChartBar chart : IteratorUtils.asIterable(charts)) {
            this.charts.put(chart.id, chart);
        }
        // Trimming waits for 10% headroom so it is not redone on every insert. With maxSize 8192
        // the threshold is (int) 9011.2 = 9011, so trimming starts at 9012 entries.
        if (this.charts.size() > (int) (this.maxSize * 1.1f)) {
            this.charts = MapUtils.copyFirstEntries(this.charts, this.comparator, this.maxSize);
        }
    }

    public void setCharts(List<ChartBar> charts) {
        final ConcurrentSkipListMap<Long, Quote> temp =
                new ConcurrentSkipListMap<Long, Quote>(this.comparator);
        for (final ChartBar chart : IteratorUtils.asIterable(charts)) {
            temp.put(chart.id, chart);
        }

        // maxSize is read once so the threshold and the limit passed to copyFirstEntries use the
        // same value.
        final int max = this.maxSize;
        this.charts = temp.size() > (int) (max * 1.1f) ?
                MapUtils.copyFirstEntries(temp, this.comparator, max) : temp;
    }

    public ChartCache(SymbolKey symbol, BidAsk bidAsk, ChartType chartType, ChartApi feed) {
        this.symbol = symbol;
        this.bidAsk = bidAsk;
        this.chartType = chartType;
        this.feed = feed;
        // Field initialisers run before this body, so the map is ordered by the comparator
        // assigned above.
        this.charts = new ConcurrentSkipListMap<Long, Quote>(
                this.comparator);
    }
}
