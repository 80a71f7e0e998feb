/*
 * Installs new indicator data and chart settings on the view's series. Either argument may be null
 * to keep the current value, and the tool runs in every phase, INIT included.
 */
package chart.action;

import app.view.zoom.render.ChartView;
import app.chart.series.ChartSettings;
import app.chart.series.IndicatorRegistry;
import app.feature.Element;

public class SetupAction extends ChartAction {
    
    public final ChartSettings settings;
    public final IndicatorRegistry chartData;

    public SetupAction(ChartSettings settings, IndicatorRegistry chartData) {
        super(ToolType.SETUP);
        this.settings = settings;
        this.chartData = chartData;
    }

    @Override
    public boolean handlePhase(ToolPhase phase) {
        return true;
    }

    @Override
    public boolean handleEvent(Element target) {

        ChartView view = ((ChartView.ChartRenderContext) target).chartView;
        if (chartData != null) {
            view.series.indicatorData = chartData;
        }

        if (settings != null) {
            view.series.settings = settings;
        }
        
        // Reports handled even when both arguments were null and nothing changed.
        return true;
    }
}
