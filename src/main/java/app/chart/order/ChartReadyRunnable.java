package app.chart.order;

public final class ChartReadyRunnable implements Runnable {

    public final TradingChartFragment fragment;

    public ChartReadyRunnable(TradingChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Stops the validator only when the fragment is both refreshable and ready; otherwise it
        // does nothing.
        if (fragment.isRefreshable() && fragment.isSessionActive()) {
            fragment.view.stopOperation();
        }
    }
}
