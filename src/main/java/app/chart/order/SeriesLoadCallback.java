/*
 * Finishes a series load whatever the result, successful or not. It clears the fragment's loading
 * flag and queues a RefreshAction on the ChartView's action queue, carrying the chart collection
 * from the indicator cache.
 */
package app.chart.order;

import app.request.session.ActionController;
import app.view.zoom.render.ChartView;
import chart.action.RefreshAction;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import app.chart.event.ChartCache;

import java.util.Collection;

public class SeriesLoadCallback extends ActionController.BaseCallback {

    public final TradingChartFragment view;

    public SeriesLoadCallback(TradingChartFragment view, boolean ignorance) {
        view.super(ignorance);
        this.view = view;
    }

    @Override
    public final void onResult(RemotingResult result, Object response) {
        // Reads the fragment's current model directly, not a copy.
        PricingChartModel model = (PricingChartModel)this.view.getModel();

        TradingChartFragment fragment = this.view;
        ChartView chartView = fragment.surfaceView.renderThread;

        fragment.seriesLoading.set(false);
        ChartCache indicatorSettings = model.indicatorSettings.source;
        // With no cache, the action receives null instead of a collection.
        Collection chartPatterns = indicatorSettings == null ? null : indicatorSettings.charts.values();
        chartView.actionQueue.offer(new RefreshAction(chartPatterns));

    }
}
