/*
 * DRAW tool that, on handling, can replace the series' line style with a highlight style. When
 * clearSelection is set, it also hides the view's feature and deselects the series render state.
 */
package chart.action;

import app.view.zoom.render.ChartView;
import app.chart.series.KLineSeries;
import app.feature.Element;
import app.line.LineGroup;
import app.line.style.LineStyle;

public class DrawAction extends ChartAction {

    public boolean clearSelection;
    public LineStyle highlight;

    public DrawAction(boolean clearSelection, LineStyle highlight) {
        super(ToolType.DRAW);
        this.clearSelection = clearSelection;
        this.highlight = highlight;
    }
    @Override
    public boolean handleEvent(Element target) {

        ChartView view = ((ChartView.ChartRenderContext) target).chartView;
        KLineSeries series = view.series;
        LineGroup renderState = series.renderState;

        // A null highlight keeps the current layout.
        if (highlight != null) {
            series.settings.layout = highlight;
        }
        if (clearSelection) {
            view.feature.visible = false;
        }
        if (clearSelection) {
            LineStyle currentLayout = series.settings.layout;
            // The selection is cleared after the feature is hidden, and only when clearSelection
            // is true.
            renderState.deselect();
        }

        return true;
    }

    @Override
    public boolean handlePhase(ToolPhase phase) {
        // Runs in every phase except INIT.
        return phase != ToolPhase.INIT;
    }
}
