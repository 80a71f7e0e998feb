/*
 * Base class for chart tools: it holds the tool type fixed at construction, reports it from
 * getType, and by default declines to merge with any other tool by returning null from chain.
 */
package chart.action;

import app.view.zoom.render.Tool;

public abstract class ChartAction implements Tool {

    public final ToolType actionType;

    public ChartAction(ToolType actionType) {
        this.actionType = actionType;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + "]";
    }

    @Override
    public Tool chain(Tool tool) {
        // Subclasses that allow merging override this; the base class never combines two tools.
        return null;
    }

    @Override
    public ToolType getType() {
        return this.actionType;
    }
}
