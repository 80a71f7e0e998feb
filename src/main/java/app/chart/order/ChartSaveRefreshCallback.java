/*
 * Finishes the refresh started by a chart type selection. On success it sends the stored model
 * copy to the fragment, persists its quote settings through the presenter and raises REFRESH. On
 * failure it returns without touching the fragment.
 */
package app.chart.order;

import app.request.session.ActionController;
import app.state.LifecycleEvent;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

public class ChartSaveRefreshCallback extends ActionController.BaseCallback {

    public final TradingChartFragment view;
    public final PricingChartModel model;
    public final ChartController presenter;

    public ChartSaveRefreshCallback(TradingChartFragment view, boolean ignorance, PricingChartModel model,
                                    ChartController presenter) {
        // The qualified super call binds this callback to the fragment as its enclosing
        // BaseCallback instance.
        view.super(ignorance);
        this.view = view;
        this.model = model;
        this.presenter = presenter;
    }

    @Override
    public void onResult(RemotingResult result, Object data) {
        if (!result.isSuccessful()) return;
        view.sendRequest(model, true);

        presenter.saveDetails(model, model.chartData.quote);
        view.onEvent(LifecycleEvent.REFRESH);
    }
}
