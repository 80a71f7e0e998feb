/*
 * Wraps a single touch event and passes it to the view's dispatcher, returning whatever the
 * dispatcher reports. Consecutive events whose low byte equals 2 in both are merged into one, so a
 * run of such events is dispatched once. The tool runs in every phase except INIT.
 */
package chart.action;

import app.input.touch.Touch;
import app.view.zoom.render.ChartView;
import app.view.zoom.render.Tool;
import app.feature.Element;

public class TouchAction extends ChartAction {
    public final Touch touchEvent;

    public TouchAction(Touch touchEvent) {
        super(ToolType.TOUCH);
        this.touchEvent = touchEvent;
    }

    @Override
    public Tool chain(Tool tool) {
        if (tool.getType() != this.getType()) {
            return null;
        }
        TouchAction that = (TouchAction) tool;

        final Touch event0 = this.touchEvent;
        final Touch event1 = that.touchEvent;
        // Only the low eight bits of type are compared, so higher bits do not affect whether two
        // events merge.
        final int action0 = event0.type & 0xff;
        final int action1 = event1.type & 0xff;

        // 合并中间事件
        if (action0 == 2 && action1 == 2) {
            // The merged event is a copy of the later one, taking its prev coordinates from the
            // first event.
            final Touch event = event1.copy();
            // The merged event spans both inputs: it ends at the later event's position and starts
            // from the earlier event's previous coordinates.
            event.prevX = event0.prevX;
            event.prevY = event0.prevY;
            return new TouchAction(event);
        }
        // Any other pair of events is not merged.
        return null;
    }

    @Override
    public boolean handleEvent(Element target) {
        ChartView view = ((ChartView.ChartRenderContext) target).chartView;
        return view.dispatcher.dispatch(target, touchEvent);
    }

    @Override
    public boolean handlePhase(ToolPhase phase) {
        return phase != ToolPhase.INIT;
    }
}
