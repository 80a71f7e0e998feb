/*
 * Records metric events per enum value into two maps. countersByEvent holds AtomicCounters that
 * accumulate counts and durations, and plainCountersByEvent holds PlainCounters whose total is
 * overwritten. record, recordWithDuration, recordRange and gauge all go through update, while
 * count alone writes the plain counters. getCounters and getTimers hand out the live maps, not
 * copies.
 */
package stats.counters;

import app.util.core.MapUtils;
import app.metrics.MetricsRecorder;
import app.metrics.event.MetricsSummary;
import app.metrics.event.MetricsView;
import app.metrics.level.Leveled;
import app.chart.model2.Pair;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

public final class StatsRecorder implements MetricsRecorder {
    public static final class EventKey implements MetricsMarker {}
    /** An update entry point */
    public void                           update(Enum<? extends Leveled> event, String qualifier, long count, long duration) {
        // A plain get is tried first, so an event that already has counters allocates nothing;
        // only on a miss is a new AtomicCounters offered to putIfAbsentOrGet, and its result is
        // the one used.
        AtomicCounters recorder;
        if ((recorder = countersByEvent.get(event)) == null) {
            recorder = MapUtils.putIfAbsentOrGet(countersByEvent, event, new AtomicCounters());
        }
        Pair<AtomicLong> stats;
        stats = recorder.total;
        // Only positive values are added: zero, negative values and the -1 passed by record and
        // gauge leave the counter unchanged.
        if (count    > 0) {
            stats.first .addAndGet(count   );
        }
        if (duration > 0) {
            stats.second.addAndGet(duration);
        }
        // With no qualifier, only the total moves. With qualifier "x", count 2 and duration 50,
        // both the total and the pair for "x" gain 2 and 50.
        if (qualifier != null) {
            if ((stats = recorder.namedCounters.get(qualifier)) == null) {
                stats  = MapUtils.putIfAbsentOrGet(recorder.namedCounters, qualifier, new Pair<AtomicLong>(new AtomicLong(), new AtomicLong()));
            }
            if (count    > 0) {
                stats.first .addAndGet(count   );
            }
            if (duration > 0) {
                stats.second.addAndGet(duration);
            }
        }
    }

    public           final String                             name;
    public final ConcurrentMap<Enum<? extends Leveled>, PlainCounters> plainCountersByEvent = new ConcurrentHashMap();
    public        final ConcurrentMap<Enum<? extends Leveled>, AtomicCounters>  countersByEvent = new ConcurrentHashMap();

    public    StatsRecorder(String name) {
        this.name = name;
    }
    /** Adds a count under an optional qualifier */
    @Override public final void                               record           (Enum<? extends Leveled> event, String qualifier, long count) {
        // A duration of -1 means no duration is recorded.
        update(event, qualifier, count, -1L);
    }
    /** Adds a count and a duration under an optional qualifier */
    @Override public final void                               recordWithDuration(Enum<? extends Leveled> event, String qualifier, long count, long durationNanos) {
        update(event, qualifier, count, durationNanos);
    }
    /** Adds a count and a duration without qualifier */
    @Override public final void                               recordRange      (Enum<? extends Leveled> event, long delta, long sample) {
        // The delta becomes the count and the sample becomes the duration.
        update(event, null, delta, sample);
    }
    /** Adds a count without qualifier */
    @Override public final void                               gauge            (Enum<? extends Leveled> event, long value) {
        // The value is added to the event's count like any other count; it does not replace it.
        update(event, null, value, -1L);
    }
    /** Sets the plain counter of the event */
    @Override public final void                               count            (Enum<? extends Leveled> event, long value) {
        PlainCounters recorder;
        if ((recorder = plainCountersByEvent.get(event)) == null) {
            recorder = (PlainCounters) MapUtils.putIfAbsentOrGet(plainCountersByEvent, event, new PlainCounters());
        }
        // set replaces the previous value, so the last call wins, and a zero or negative value is
        // stored as is, unlike in update.
        recorder.total.set(value);
    }
    @Override public final String                             getName          () {
        return name;
    }
    @Override public Map<Enum<? extends Leveled>, ? extends MetricsView   > getCounters     () {
        // Callers see the live counters, so later updates and getNested drains show through this
        // map.
        return countersByEvent;
    }
    @Override public Map<Enum<? extends Leveled>, ? extends MetricsSummary> getTimers       () {
        return plainCountersByEvent;
    }
}
