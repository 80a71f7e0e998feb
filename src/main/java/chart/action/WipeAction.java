/*
 * Removes drawn lines from the series render state. With clearAll, it empties the line list and
 * drops the selection; otherwise it removes only the selected line, if there is one.
 */
package chart.action;

import app.view.zoom.render.ChartView;
import app.feature.Element;
import app.line.Line;
import app.line.LineGroup;

import java.util.ArrayList;
import java.util.List;

public class WipeAction extends ChartAction {

    public final boolean clearAll;

    public WipeAction(boolean clearAll) {
        super(ToolType.WIPE);
        this.clearAll = clearAll;
    }

    @Override
    public boolean handleEvent(Element target) {

        ChartView view = ((ChartView.ChartRenderContext) target).chartView;
        LineGroup renderState = view.series.renderState;
        // Read once before any change, so the later check compares against the same line that was
        // removed.
        Line selected = renderState.selected;

        if (clearAll) {
            final List<Line> segments = new ArrayList<>();
            // The selection is cleared together with the list, so it never refers to a removed
            // line.
            renderState.selected = null;
            renderState.lines.clear();
            renderState.lines.addAll(segments);
        } else {
            if (selected == null) {
                // With no selection there is nothing to remove, but the event still counts as
                // handled.
                return true;
            }

            renderState.lines.remove(selected);
            // The selection is cleared only if it still refers to the line that was removed.
            if (renderState.selected == selected) {
                renderState.selected = null;
            }
        }

        return true;
    }

    @Override
    public boolean handlePhase(ToolPhase phase) {
        return phase != ToolPhase.INIT;
    }
}
