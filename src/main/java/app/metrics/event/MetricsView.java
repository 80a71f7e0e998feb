/*
 * Counter view per event from MetricsRecorder.getCounters, holding named Pair values.
 */
package app.metrics.event;

import app.chart.model2.Pair;

import java.util.Map;

public interface MetricsView {

    Map<String, Pair<Long>> getValues();

    MetricsView getNested();

    boolean isEmpty();

}
