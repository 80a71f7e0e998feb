/*
 * Holds one copied reading of a total and per-qualifier counts, as built by
 * PlainCounters.getNested; it is a leaf, so getNested throws.
 */
package stats.counters;

import app.util.core.MapUtils;
import app.metrics.event.MetricsSummary;
import app.util.text.Strings;

import java.util.Map;

public final class PlainSnapshot implements MetricsSummary {
    public long               total;
    public Map<String, Long> namedCounts;

    public PlainSnapshot(long               total, Map<String, Long> namedCounts) {
        this.total      = total;
        this.namedCounts = namedCounts;
    }

    @Override public boolean                     isEmpty() {
        // Empty only when the total is zero and the map is null or has no entries.
        return total == 0L && MapUtils.isEmptyMap(namedCounts);
    }
    @Override public String                      toString() {
        return Strings.join(getClass().getSimpleName(), "[", "]");
    }
    @Override public MetricsSummary              getNested() {
        throw new UnsupportedOperationException();
    }
}
