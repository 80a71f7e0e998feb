package app.chart.order;

public final class ChartReadyRunnable implements Runnable {

    public final TradingChartFragment fragment;

    public ChartReadyRunnable(TradingChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Stops the view's operation only when refreshable with an active session; otherwise it
        // does nothing.
        if (fragment.isRefreshable() && fragment.isSessionActive()) {
            fragment.view.stopOperation();
        }
    }
}
