/*
 * Opens the options panel with the model's current chart quote when the fragment can refresh, and
 * passes selections to a ChartOptionListener.
 */
package app.chart.order;

import android.view.View;

import app.chart.model2.ValueVisitor;

/**
 * Options listener.
 */
public final class ChartLoadCallback implements ValueVisitor {
    public final TradingChartFragment presenter;

    public ChartLoadCallback(TradingChartFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {
        final TradingChartFragment presenter = this.presenter;
        final View view = (View) value;
        if (!presenter.isRefreshable()) {
            return;
        }
        // Any pending item is cleared before the panel opens.
        presenter.clearPending();
        final PricingChartModel model = presenter.getModel();
        presenter.optionsPanel.loadData(model.chartData.quote, new ChartOptionListener(presenter));
    }
}
