/*
 * Opens the symbol panel with the pattern menu built from the current chart quote, and passes
 * selections to a ChartPatternListener.
 */
package app.chart.order;

import android.view.View;

import app.chart.model2.ValueVisitor;

/**
 * Symbols listener.
 */
public final class ChartSymbolListener implements ValueVisitor {
    public final TradingChartFragment presenter;

    public ChartSymbolListener(TradingChartFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {
        final TradingChartFragment presenter = this.presenter;
        final View view = (View) value;
        // Only a refreshable fragment shows the panel. Unlike ChartLoadCallback and
        // ChartRefreshListener, this listener clears no pending item first.
        if (!presenter.isRefreshable()) {
            return;
        }
        final PricingChartModel model = presenter.getModel();
        presenter.symbolPanel.show(model.chartData.quote.buildPatternMenu(), new ChartPatternListener(presenter));
    }
}
