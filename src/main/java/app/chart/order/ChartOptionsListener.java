package app.chart.order;

import android.view.View;

import app.chart.model2.ValueVisitor;
import app.trade.order.form.OrderModel;
import app.ui.mailsettings.screen.MailSettingsDialog;

public final class ChartOptionsListener implements ValueVisitor {
    public final TradingChartFragment presenter;

    public ChartOptionsListener(TradingChartFragment presenter) {
        this.presenter = presenter;
    }

    /**
     * Requires a refreshable fragment and a logged-in user. The controller is taken before clearPending. The
     * order model is built from the presenter's current model, and the result goes to
     * IndicatorSaveListener.
     */
    @Override
    public final void accept(Object o) {
        final TradingChartFragment presenter = this.presenter;
        final View view = (View) o;
        if (!presenter.isRefreshable() || !presenter.isLoggedIn()) {
            return;
        }
        final ChartController k = presenter.getComponent();
        presenter.clearPending();
        final MailSettingsDialog ui = presenter.pendingItem;
        final PricingChartModel model = presenter.getModel();
        final OrderModel i = new OrderModel(model.record);
        i.settings = model.chartData.margin;
        i.quotes = model.indicatorMap;
        i.orders = model.chartData.symbols;
        i.extras = model.seriesMap;
        i.orderId = model.getSelectedKey();
        final IndicatorSaveListener callback = new IndicatorSaveListener(presenter, k);
        ui.showItem(i, callback);
    }
}
