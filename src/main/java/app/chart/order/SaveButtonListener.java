/*
 * Save button handler. When the fragment is refreshable, it copies the model and writes the toggle
 * button's checked state into the copy's quote settings as the cursor flag. It then queues those
 * settings for saving, sends the copy to the fragment and reloads.
 */
package app.chart.order;

import android.view.View;

import app.request.session.SaveDetailsAction;
import app.chart.model2.ValueVisitor;
import app.mobile.settings.ChartSettings;

public final class SaveButtonListener implements ValueVisitor<View> {

    public final TradingChartFragment presenter;

    public SaveButtonListener(TradingChartFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(View o1) {
        // Clicks while the fragment is not refreshable are ignored.
        if (presenter.isRefreshable()) {
            PricingChartModel model = (PricingChartModel) presenter.getModel().copy();
            ChartSettings settings = model.chartData.quote;
            settings.setCursor(presenter.toggleButton.isChecked());
            ChartController pricingChartPresenter = (ChartController) presenter.getComponent();
            SaveDetailsAction action = new SaveDetailsAction(pricingChartPresenter, false, settings);
            pricingChartPresenter.enqueue("save", model, pricingChartPresenter.tracing, action);

            presenter.sendRequest(model, true);
            presenter.reload();
        }

    }
}
