/*
 * Timer summary per event, returned by MetricsRecorder.getTimers; it may nest another summary.
 */
package app.metrics.event;

public interface MetricsSummary {

    MetricsSummary getNested();

    boolean isEmpty();

}
