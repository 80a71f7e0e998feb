/*
 * Keeps one atomic total and atomic counts per qualifier; getNested copies them into a
 * PlainSnapshot and resets nothing. Unlike AtomicCounters there is no duration, and the total is
 * set from outside rather than added to.
 */
package stats.counters;

import app.util.core.BigDecimalUtils;
import app.util.core.CollectionUtils;
import app.util.core.MapUtils;
import app.metrics.event.MetricsSummary;
import app.util.text.Strings;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

public final class PlainCounters implements MetricsSummary {
    /** Main counter */
    public final AtomicLong total = new AtomicLong(0);
    /** Named counters (per-item) */
    public final ConcurrentMap<String, AtomicLong> namedCounts = new ConcurrentHashMap(2);

    @Override public MetricsSummary              getNested() {
        long               total      = this.total.get();
        // The copy is null, not an empty map, when the source map has no entries.
        Map<String, Long> namedCounts = MapUtils.isEmptyMap(this.namedCounts)
                                        ? null
                                        : MapUtils.newHashMap(this.namedCounts.size());
        if (namedCounts != null) {
            for (Map.Entry<String, AtomicLong> entry : this.namedCounts.entrySet()) {
                // Zero-valued entries are dropped from the copy.
                if (entry.getValue().get() != 0) {
                    namedCounts.put(entry.getKey(), entry.getValue().get());
                }
            }
        }
        // without a main value the total is the sum of the named counts
        if (total == 0L && !MapUtils.isEmptyMap(namedCounts)) {
            // Example: a total of 0 with named counts {a=3, b=4} gives a snapshot total of 7; a
            // non-zero total is kept as it is and is never summed.
            Collection<Long> values = namedCounts.values();
            ConcurrentMap<Integer, BigDecimal> decimals = BigDecimalUtils.decimalCache;
            long sum = 0L;
            if (!CollectionUtils.isEmpty(values)) {
                for (Long value : values) {
                    if (value != null) {
                        sum += value;
                    }
                }
            }
            total = sum;
        }
        return new PlainSnapshot(total, namedCounts);
    }
    @Override public String                      toString() {
        return Strings.join(getClass().getSimpleName(), "[", "]");
    }
    /**
     * Only the map's entries matter here, not their values, so a map holding only zero counts
     * still makes this non-empty.
     */
    @Override public boolean                     isEmpty() {
        return total.get() == 0L && MapUtils.isEmptyMap(namedCounts);
    }
}
