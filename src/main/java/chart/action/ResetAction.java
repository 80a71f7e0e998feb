/*
 * RESET tool that first dispatches a Touch built with 3 through the view's dispatcher. When new
 * settings are supplied, it deselects the render state and installs those settings. It then resets
 * the series with the given quotes and markers.
 */
package chart.action;

import app.input.touch.Touch;
import app.view.zoom.render.ChartView;
import app.chart.series.ChartSettings;
import app.chart.series.KLineSeries;
import app.feature.Element;
import app.line.Line;
import app.chart.model2.Quote;

import java.util.Collection;

public class ResetAction extends ChartAction {
    
    public final ChartSettings chartConfig;
    public final Collection<Quote> items;
    public final Collection<Line> markers;
    
    public ResetAction(ChartSettings chartConfig, Collection<Quote> items, Collection<Line> markers) {
        super(ToolType.RESET);
        this.chartConfig = chartConfig;
        this.items = items;
        this.markers = markers;
    }

    @Override
    public boolean handlePhase(ToolPhase phase) {
        // In the INIT phase it runs only when it carries settings; in every other phase it always
        // runs.
        return phase != ToolPhase.INIT || chartConfig != null;
    }

    @Override
    public boolean handleEvent(Element target) {
        ChartView view = ((ChartView.ChartRenderContext) target).chartView;
        KLineSeries series = view.series;

        view.dispatcher.dispatch(target, new Touch(3));

        if (chartConfig != null) {
            // Deselection happens only when settings are replaced.
            series.renderState.deselect();
        }

        if (chartConfig != null) {
            series.settings = chartConfig;
        }
        // The series is reset whether or not settings were given.
        series.reset(items, markers);
        return true;
    }
}
