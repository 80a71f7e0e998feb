/*
 * Routes chart touch events to one handler per gesture. On a down event, handlers are tried in the
 * order the constructor sorted them, and the first to return true becomes `currentHandler`. Later
 * events of the gesture go only to that handler, and an up or cancel event clears it. Events that
 * are not `Touch` instances, or that arrive with no current handler, return false.
 */
package app.chart.priority.dispatch;

import app.chart.priority.PrioritizedHandler;
import app.feature.Element;
import app.input.handler.DragHandler;
import app.input.handler.LongPressHandler;
import app.input.handler.PressHandler;
import app.input.handler.TapHandler;
import app.input.touch.Touch;
import app.input.touch.TouchPosition;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.util.core.ListUtils;
import app.view.zoom.render.ChartView;

import java.util.ArrayList;
import java.util.List;

public class ChartDispatcher {
    public final List<PrioritizedHandler> handlers = new ArrayList<>();
    public final MetricsRecorder logger;
    public PrioritizedHandler currentHandler;

    public boolean dispatch(Element el, TouchPosition pe) {
        if (!(pe instanceof Touch)) {
            return false;
        }

        Touch touch = (Touch) pe;
        // Only the low byte of type selects the case; any higher bits are ignored.
        switch (touch.type & 0xFF) {
            // up or cancel: finish the current gesture
            case 3:
            case 1:
                if (currentHandler == null) {
                    return false;
                }
                // The handler's return value is ignored, and the gesture ends either way.
                currentHandler.handle(el, touch);
                currentHandler = null;
                break;
            // down: the first handler that accepts takes the gesture
            case 0:
                PrioritizedHandler handler = null;
                for (int i = 0, n = handlers.size(); i < n; i++) {
                    PrioritizedHandler hlr = handlers.get(i);
                    if (hlr.handle(el, touch)) {
                        handler = hlr;
                        break;
                    }
                }
                // A down event that no handler accepts also clears any earlier handler, so a
                // gesture left unfinished does not continue.
                currentHandler = handler;
                if (handler == null) {
                    return false;
                }
                break;
            // Any other event type, such as a move, goes only to the handler that holds the
            // gesture.
            default:
                if (currentHandler == null) {
                    return false;
                }
                currentHandler.handle(el, touch);
                break;
        }
        return true;
    }

    public ChartDispatcher(ChartView view) {
        handlers.add(new TapHandler());
        handlers.add(new LongPressHandler());
        handlers.add(new PressHandler());
        handlers.add(new DragHandler());

        logger = MetricsRegistry.getOrCreate("chart.reactor");
        // Sorting happens once, after all four handlers are added, and fixes the order used on
        // every down event.
        ListUtils.sortWith(handlers, PrioritizedHandler.PRIORITY_ORDER);
    }
}
