/*
 * Stores a selection point on the chart series. When select tools are chained, only the later
 * point is kept. The tool runs only in the DRAW phase.
 */
package chart.action;

import app.view.zoom.render.ChartView;
import app.view.zoom.render.Tool;
import app.chart.series.ChartWindow;
import app.chart.series.KLineSeries;
import app.feature.Element;

public class SelectAction extends ChartAction {
    public final float selectX;
    public final float selectY;

    public SelectAction(float selectX, float selectY) {
        super(ToolType.SELECT);
        this.selectX = selectX;
        this.selectY = selectY;
    }

    @Override
    public Tool chain(Tool tool) {
        if (tool.getType() != this.getType()) {
            return null;
        }

        SelectAction that = (SelectAction) tool;
        // Only the newer coordinates are kept; the earlier select's point is discarded.
        return new SelectAction(that.selectX, that.selectY);
    }

    @Override
    public boolean handleEvent(Element target) {
        ChartView view = ((ChartView.ChartRenderContext) target).chartView;
        KLineSeries series = view.series;
        ChartWindow window = series.window;

        // With no visible window the stored selection is left unchanged and false is returned.
        if (window == null || window.isEmpty()) {
            return false;
        }

        // 更新选中值
        series.selectedPrice = selectX;
        // selectX is stored as selectedPrice and selectY as selectedValue.
        series.selectedValue = selectY;

        return true;
    }

    @Override
    public boolean handlePhase(ToolPhase phase) {
        return phase == ToolPhase.DRAW;
    }
}
