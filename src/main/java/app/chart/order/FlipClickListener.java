/*
 * Click handler that flips the chart layout when the fragment can refresh: a logged-in user gets a
 * copy of the model with the flipped layout published, followed by a LAYOUT event.
 */
package app.chart.order;

import app.state.LifecycleEvent;
import app.chart.model2.ValueVisitor;
import jp.lightfx.fx.R;

public final class FlipClickListener implements ValueVisitor {

    public final TradingChartFragment presenter;

    public FlipClickListener(TradingChartFragment p) {
        presenter = p;
    }

    @Override
    public final void accept(Object value) {
        if (presenter.isRefreshable()) {
            if (!presenter.isLoggedIn()) {
                // A logged-out user gets a message on the pricing chart screen instead, and the
                // model is left as it was.
                presenter.showMessage(PricingChartFragment.pricingChartScreen, R.string.fu);
            } else {
                // The flip is made on a copy, and sendRequest publishes that copy.
                PricingChartModel model = (PricingChartModel)presenter.getModel().copy();
                model.chartLayout = model.chartLayout.flip();
                presenter.sendRequest(model, true);
                presenter.onEvent(LifecycleEvent.LAYOUT);
            }
        }
    }
}
