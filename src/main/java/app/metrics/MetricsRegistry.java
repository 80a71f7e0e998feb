/*
 * Process-wide lookup of MetricsRecorder instances by name in a concurrent map. Hits return
 * without locking. A miss first makes sure sink is set, then offers a new StatsRecorder through
 * MapUtils.putIfAbsentOrGet and returns its result.
 */
package app.metrics;

import app.util.core.MapUtils;
import stats.counters.StatsRecorder;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class MetricsRegistry {

    public static final ConcurrentMap<String, MetricsRecorder> registry = new ConcurrentHashMap<>(256);

    public static MetricsRecorder.MetricsMarker sink;

    public static MetricsRecorder getOrCreate(String name) {
        MetricsRecorder recorder = registry.get(name);
        if (recorder != null) {
            return recorder;
        }

        // Holding the class lock keeps concurrent misses from each assigning sink, so only the
        // first miss here creates it.
        synchronized (MetricsRegistry.class) {
            if (sink == null) {
                sink = new StatsRecorder.EventKey();
            }
        }

        return MapUtils.putIfAbsentOrGet(registry, name, new StatsRecorder(name));
    }

}
