/*
 * Click handler that ignores the clicked view and has the fragment dispatch the graph settings
 * screen's action with no argument.
 */
package app.chart.order;

import android.view.View;

import app.setting.order.GraphSettingScreen;
import app.chart.model2.ValueVisitor;

public final class ResetSelectionListener implements ValueVisitor<View> {

    public final TradingChartFragment presenter;

    public ResetSelectionListener(TradingChartFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(View view) {
        presenter.dispatchAction(GraphSettingScreen.SCREEN_KEY, null);
    }
}
