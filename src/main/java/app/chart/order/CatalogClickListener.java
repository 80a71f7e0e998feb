/*
 * Click handler that ignores its value and makes the trading chart fragment dispatch the graph
 * setting screen's key, with null as the second argument.
 */
package app.chart.order;

import app.bulletin.task.BaseFragment;
import app.setting.order.GraphSettingScreen;
import app.chart.model2.ValueVisitor;

public final class CatalogClickListener implements ValueVisitor {
    public final TradingChartFragment presenter;

    public CatalogClickListener(TradingChartFragment p) {
        presenter = p;
    }

    @Override
    public final void accept(Object value) {
        BaseFragment fragment = presenter;
        fragment.dispatchAction(GraphSettingScreen.SCREEN_KEY, null);
    }
}
