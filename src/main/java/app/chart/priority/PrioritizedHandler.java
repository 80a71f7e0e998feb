/*
 * Defines touch handlers that a dispatcher tries in priority order. `handle` reports whether the
 * handler takes the event.
 */
package app.chart.priority;

import app.feature.Element;
import app.input.touch.TouchPosition;
import app.util.core.CompareUtils;

import java.util.Comparator;

public interface PrioritizedHandler {
    /**
     * The comparator is raw and casts its arguments, so anything other than a `PrioritizedHandler`
     * passed to it throws `ClassCastException`.
     */
    Comparator<PrioritizedHandler> PRIORITY_ORDER = new Comparator() {
        @Override
        public int compare(final Object o1, final Object o2) {
            final PrioritizedHandler r1 = (PrioritizedHandler) o1;
            final PrioritizedHandler r2 = (PrioritizedHandler) o2;
            return CompareUtils.compareInt(r1.getPriority(), r2.getPriority(), true);
        }
    };

    int getPriority();

    boolean handle(final Element element, final TouchPosition position);
}
