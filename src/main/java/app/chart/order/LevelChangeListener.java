/*
 * Grid item handler that applies the selected candle set to a copy of the chart model, shows
 * progress, and asks the chart controller to refresh with that copy, handing the outcome to a
 * ChartRefreshCallback.
 */
package app.chart.order;

import app.mobile.settings.CandleSet;
import app.ui.dialog.grid.GridDialog;
import app.pagecache.model.BitmapEntry;

public final class LevelChangeListener implements GridDialog.ItemSelectListener {

    public final TradingChartFragment presenter;

    public LevelChangeListener(TradingChartFragment p) {
        presenter = p;
    }

    @Override
    public final void onItemSelected(int i, BitmapEntry item) {
        // A null selection does nothing, and no progress is shown.
        if (item != null) {
            PricingChartModel model = (PricingChartModel)presenter.getModel().copy();
            model.chartData.quote.applySnapshot((CandleSet)item.tag);
            ChartController controller = (ChartController)presenter.getComponent();
            presenter.showProgress();
            // The callback receives the fragment, the copied model and the controller, so the
            // refreshed model is handled there rather than here.
            controller.refresh(model).addListener(new ChartRefreshCallback(presenter, true, model, controller));
        }
    }
}
