/*
 * Handles a choice from the chart type dialog. A bid/ask side or a chart type is written into the
 * quote settings of a copy of the fragment's model, and the fragment enters its loading state. The
 * presenter's refresh result is then handled by a ChartSaveRefreshCallback that carries that copy.
 */
package app.chart.order;

import chart.picker.ChartTypeDialog;
import cn.zaldetec.erebor.mid.app.domain.glossary.BidAsk;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartType;

public final class ChartOptionListener implements ChartTypeDialog.ChartTypeDialogListener {

    public final TradingChartFragment view;

    public ChartOptionListener(TradingChartFragment view) {
        this.view = view;
    }

    @Override
    public final void onSelected(Object bidAsk) {
        TradingChartFragment fragment = this.view;
        // A null selection does nothing. A value of neither type still triggers a refresh with the
        // unchanged copy.
        if (bidAsk != null) {
            PricingChartModel model = (PricingChartModel) fragment.getModel().copy();
            if (bidAsk instanceof BidAsk) {
                model.chartData.quote.setSide((BidAsk) bidAsk);
            }
            if (bidAsk instanceof ChartType) {
                model.chartData.quote.setType((ChartType) bidAsk);
            }
            ChartController presenter = (ChartController) fragment.getComponent();
            fragment.onLoadStarted();

            presenter.refresh(model)
                    .addListener(new ChartSaveRefreshCallback(fragment, true, model, presenter));
        }
    }
}
