/*
 * Holds one drained reading of a count-and-duration total and of per-qualifier pairs, as built by
 * AtomicCounters.getNested; getValues returns the stored map itself, and getNested throws because
 * there is nothing further to drain.
 */
package stats.counters;

import app.metrics.event.MetricsView;
import app.chart.model2.Pair;
import app.util.text.Strings;

import java.util.Map;

public final class CounterSnapshot implements MetricsView {
    public Pair<Long>             total;
    public Map<String, Pair<Long>> namedCounts;

    public CounterSnapshot(Pair<Long> total, Map<String, Pair<Long>>             namedCounts) {
        this.total      = total;
        this.namedCounts = namedCounts;
    }

    @Override public boolean                     isEmpty() {
        // A snapshot is non-empty if its named map has any entry, even when the total count is
        // zero.
        return (total == null || total.first == 0L) && (namedCounts == null || namedCounts.isEmpty());
    }
    @Override public String                      toString() {
        return Strings.join(getClass().getSimpleName(), "[", "]");
    }
    @Override public Map<String, Pair<Long>>     getValues() {
        return namedCounts;
    }
    @Override public MetricsView                 getNested() {
        throw new UnsupportedOperationException();
    }
}
