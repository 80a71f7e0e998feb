/*
 * RESIZE tool with no effect of its own: it accepts every phase, INIT included, and reports each
 * event as handled.
 */
package chart.action;

import app.feature.Element;

public class ResizeAction extends ChartAction {
    
    public ResizeAction() {
        super(ToolType.RESIZE);
    }
    
    @Override
    public boolean handleEvent(Element target) {
        return true;
    }

    @Override
    public boolean handlePhase(ToolPhase phase) {
        return true;
    }
}
