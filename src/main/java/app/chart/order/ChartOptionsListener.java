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
     * Requires both readiness and attachment. The controller is taken before clearPending. The
     * order model is built from the presenter's current model, and the result goes to
     * ChartSettingsCallback.
     */
    @Override
    public final void onResult(Object o) {
        final TradingChartFragment presenter = this.presenter;
        final View view = (View) o;
        if (!presenter.isReady() || !presenter.isAttachedOk()) {
            return;
        }
        final ChartController k = presenter.getController();
        presenter.clearPending();
        final MailSettingsDialog ui = presenter.pendingItem;
        final PricingChartModel model = presenter.getModel();
        final OrderModel i = new OrderModel(model.config);
        i.settings = model.chartSettings;
        i.quotes = model.chartData.margin;
        i.orders = model.symbolDetails;
        i.extras = model.chartData.symbols;
        i.orderId = model.getSelectedKey();
        final ChartSettingsCallback callback = new ChartSettingsCallback(presenter, k);
        ui.showItem(i, callback);
    }
}
