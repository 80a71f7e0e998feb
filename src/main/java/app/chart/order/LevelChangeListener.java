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
        // A null selection does nothing.
        if (item != null) {
            // The level is chosen on a copy. That copy goes to the reload callback, and the
            // current model is left alone here.
            TradingChartModel model = (TradingChartModel)presenter.getModel().copy();
            model.chart.level.select((CandleSet)item.value);
            TradingChartController controller = (TradingChartController)presenter.getController();
            // Progress is shown before the reload starts.
            presenter.showProgress();
            controller.reload(model).addListener(new ChartReloadCallback(presenter, true, model, controller));
        }
    }
}
