/*
 * Contract for recording metric events keyed by enum constants that carry a LogLevel, and for
 * reading the collected timers and counters back per event. MetricsRegistry.getOrCreate hands out
 * instances by name.
 */
package app.metrics;

import app.metrics.event.MetricsSummary;
import app.metrics.event.MetricsView;
import app.metrics.level.Leveled;

import java.util.Map;

public interface MetricsRecorder {

    void record(Enum<? extends Leveled> event, String message, long counter);

    void count(Enum<? extends Leveled> event, long counter);

    void recordWithDuration(Enum<? extends Leveled> event, final String message, long counter, long evaluateNanos);

    void recordRange(Enum<? extends Leveled> event, long delayNanos, long evaluateNanos);

    void gauge(Enum<? extends Leveled> event, long counter);

    Map<Enum<? extends Leveled>, ? extends MetricsSummary> getTimers();

    Map<Enum<? extends Leveled>, ? extends MetricsView> getCounters();

    String getName();

    /**
     * Empty marker type; MetricsRegistry.sink holds one instance.
     */
    static interface MetricsMarker {
    }
}
