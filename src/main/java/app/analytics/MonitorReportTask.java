/*
 * Runnable behind the periodic analytics pulse. Each run walks a copy of every registered
 * MetricsRecorder. Each counter view that is non-empty and whose key is not at INFO level goes to
 * AnalyticsReporter.reportMonitor. Timers are visited but produce no report. A throwable from one
 * recorder is caught, so later recorders are still processed.
 */
package app.analytics;

import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.metrics.event.MetricsSummary;
import app.metrics.event.MetricsView;
import app.metrics.level.Leveled;
import app.metrics.level.LogLevel;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MonitorReportTask implements Runnable {

    public final AnalyticsReporter reporter;

    @Override
    public final void run() {
        AnalyticsReporter reporter = this.reporter;
        MetricsRecorder.MetricsMarker factory = MetricsRegistry.sink;
        // Iterating over a copy means recorders registered during a run cannot cause a
        // ConcurrentModificationException.
        for (MetricsRecorder recorder : new HashMap<>(MetricsRegistry.registry).values()) {
            try {
                Map summaries = recorder.getTimers();
                if (summaries != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) summaries.entrySet()) {
                        if (((MetricsSummary) entry.getValue()).isEmpty()) {
                            continue;
                        }
                        ((MetricsSummary) entry.getValue()).getNested();
                    }
                }
                Map views = recorder.getCounters();
                if (views != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) views.entrySet()) {
                        // Empty views are skipped, so idle counters send nothing.
                        if (((MetricsView) entry.getValue()).isEmpty()) {
                            continue;
                        }
                        MetricsView view = ((MetricsView) entry.getValue()).getNested();
                        // Keys must be Leveled; any other key type throws and ends that recorder's
                        // pass through the catch.
                        Leveled key = (Leveled) entry.getKey();
                        // only non-info metrics are reported
                        if (key.getLevel() != LogLevel.INFO) {
                            reporter.reportMonitor(recorder, key, view);
                        }
                    }
                }
            } catch (Throwable e) {
                recorder.getName();
            }
        }
    }

    public MonitorReportTask(AnalyticsReporter reporter) {
        this.reporter = reporter;
    }

}
