/*
 * Shows the candle set of the selected symbol in a grid when the fragment can refresh, and a
 * LevelChangeListener receives the choice.
 */
package app.chart.order;

import android.view.View;

import app.chart.model2.ValueVisitor;
import app.mobile.settings.CandleSet;

/**
 * List item refresh listener.
 */
public final class ChartRefreshListener implements ValueVisitor {
    public final TradingChartFragment presenter;

    public ChartRefreshListener(TradingChartFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {
        final TradingChartFragment presenter = this.presenter;
        final View view = (View) value;
        if (!presenter.isRefreshable()) {
            return;
        }
        presenter.clearPending();
        final PricingChartModel model = presenter.getModel();
        // forSymbol picks the entries for the selected key from seriesMap, which loadChart fills
        // on a reload.
        presenter.symbolRefresh.showGrid(CandleSet.forSymbol(model.seriesMap, model.getSelectedKey()),
                new LevelChangeListener(presenter));
    }
}
