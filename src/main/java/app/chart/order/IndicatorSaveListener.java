/*
 * Applies an OrderSettings returned from a dialog. The settings are stored in the symbol map of a
 * copy of the model, and the whole map is queued for saving. The fragment is then sent the copy
 * and refreshed at once, without waiting for the save to finish.
 */
package app.chart.order;

import app.request.session.SaveMapAction;
import app.state.LifecycleEvent;
import app.ui.dialog.callback.ResultCallback;
import app.mobile.settings.OrderSettings;

import java.util.Map;

public final class IndicatorSaveListener implements ResultCallback {

    public final TradingChartFragment view;
    public final ChartController presenter;

    public IndicatorSaveListener(TradingChartFragment view, ChartController presenter) {
        this.view = view;
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object result) {
        OrderSettings surplus = (OrderSettings) result;
        TradingChartFragment fragment = this.view;
        ChartController presenter = this.presenter;
        // A null result does nothing.
        if (surplus != null) {
            PricingChartModel model = (PricingChartModel) fragment.getModel().copy();

            Map<Short, OrderSettings> indicatorsMap = model.chartData.symbols;
            // The map is keyed by symbol id, so settings for a symbol already present replace its
            // entry instead of adding one.
            indicatorsMap.put(surplus.getSymbolId(), surplus);

            SaveMapAction action = new SaveMapAction(presenter, false, indicatorsMap);
            presenter.enqueue("save", model, presenter.tracing, action);
            fragment.sendRequest(model, true);
            fragment.onEvent(LifecycleEvent.REFRESH);
        }
    }
}
