/*
 * Callback through which decoded chart events reach consumers.
 */
package app.chart.event;

public interface ChartListener {
    void onChartEvent(ChartEvent event);
}
