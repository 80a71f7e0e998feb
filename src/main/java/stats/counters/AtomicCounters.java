/*
 * Keeps a running count-and-duration pair of atomic longs as the main total, plus one such pair
 * per qualifier, and turns them into plain Long pairs. getValues reads the per-qualifier pairs and
 * leaves them as they are, while getNested reads and zeroes the total and the named pairs, then
 * wraps the drained values in a CounterSnapshot. A pair counts as empty only by its count, so a
 * pair holding just a duration is skipped by snapshotAll and ignored by isEmpty.
 */
package stats.counters;

import app.util.core.MapUtils;
import app.metrics.event.MetricsView;
import app.chart.model2.Pair;
import app.util.text.Strings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

public final class AtomicCounters implements MetricsView {
    /**
     * With reset, each counter is read and zeroed by its own getAndSet(0), so the count and the
     * duration are drained one after the other rather than in a single step.
     */
    public static        Pair<Long> readPair    (Pair<AtomicLong> pair, boolean reset) {
        return reset
               ? new Pair<Long>(pair.first.getAndSet(0), pair.second.getAndSet(0))
               : new Pair<Long>(pair.first.get(), pair.second.get());
    }
    public static        boolean    isEmptyPair(Pair<AtomicLong> pair                ) {
        // Only the count is checked: a pair of (0, 500) is treated as empty even though it holds a
        // duration.
        return pair == null || pair.first.get() == 0L;
    }
    public static Map<String, Pair<Long>> snapshotAll(Map<String, Pair<AtomicLong>> map, boolean reset) {
        if (MapUtils.isEmptyMap(map)) {
            // Callers get null, not an empty map, when there are no named pairs.
            return null;
        }
        Map<String, Pair<Long>> result = MapUtils.newHashMap(map.size());
        for (Map.Entry<String, Pair<AtomicLong>> entry : map.entrySet()) {
            // Pairs with a zero count are left out of the result and, with reset, are not drained,
            // so any duration they hold stays for the next read.
            if (!isEmptyPair(entry.getValue())) {
                result.put(entry.getKey(), readPair(entry.getValue(), reset));
            }
        }
        return result;
    }

    /** Main counter (count and duration) */
    public final Pair<AtomicLong> total = new Pair<AtomicLong>(new AtomicLong(), new AtomicLong());
    /** Named counters (per-item) */
    public final ConcurrentMap<String, Pair<AtomicLong>> namedCounters = new ConcurrentHashMap(2);

    @Override public boolean                     isEmpty() {
        if (!isEmptyPair(total)) {
            return false;
        }
        if (MapUtils.isEmptyMap(namedCounters)) {
            return true;
        }
        for (Pair<AtomicLong> value : namedCounters.values()) {
            if (!isEmptyPair(value)) {
                return false;
            }
        }
        return true;
    }
    @Override public String                      toString() {
        return Strings.join(getClass().getSimpleName(), "[", "]");
    }
    @Override public Map<String, Pair<Long>>     getValues() {
        return snapshotAll(namedCounters, false);
    }
    @Override public MetricsView                 getNested() {
        // Drains the total before the named pairs, so the returned snapshot starts the next
        // reading window from zero.
        return new CounterSnapshot(readPair(total, true), snapshotAll(namedCounters, true));
    }
}
