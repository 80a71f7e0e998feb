/*
 * Scrolls the chart by a pixel delta. The delta, multiplied by an optional SCROLL_SPEED param, is
 * converted to a whole number of bars at the current scale and applied to the series' last index.
 * The index is kept between the first full screen and the final tick. Chained scroll tools add
 * their deltas together. The view is told whether the index landed exactly on its lowest allowed
 * value.
 */
package chart.action;

import app.chart.element.Segment;
import app.chart.element.store.LayerStore;
import app.view.zoom.render.ChartView;
import app.view.zoom.render.Tool;
import app.chart.series.ChartWindow;
import app.chart.series.IndicatorRegistry;
import app.chart.series.KLineSeries;
import app.chart.series.ScrollCursor;
import app.feature.Element;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartScale;

public class ScrollAction extends ChartAction {
    public final float scrollDelta;

    public ScrollAction(float scrollDelta) {
        super(ToolType.SCROLL);
        this.scrollDelta = scrollDelta;
    }

    @Override
    public Tool chain(Tool tool) {
        if (tool.getType() != this.getType()) {
            return null;
        }

        ScrollAction that = (ScrollAction) tool;
        return new ScrollAction(this.scrollDelta + that.scrollDelta);
    }

    @Override
    public boolean handleEvent(Element target) {
        
        final ChartView view = ((ChartView.ChartRenderContext) target).chartView;
        final KLineSeries chart = view.series;
        final ChartWindow window = chart.window;
        final ScrollCursor c = chart.scroll;

        if (window == null || window.isEmpty()) {
            return false;
        }

        final IndicatorRegistry dat = chart.indicatorData;

        final Object speedParam = dat.params.get("SCROLL_SPEED");
        // A SCROLL_SPEED param that is present must be a Float; when it is absent, the speed
        // defaults to 1.
        final float speed = (speedParam != null ? (Float) speedParam : 1.0F) * this.scrollDelta;

        final int accel = Math.round(speed);

        final LayerStore root = (LayerStore) view.component;
        final Segment calc = root.getElement(Segment.Anchor.A);

        // ignore movements shorter than one bar
        final ChartScale s = chart.settings.chartScale;
        // Rejecting the event here leaves the index and the scroll cursor untouched and reports
        // false.
        if (Math.abs((float) accel) < s.getWidth()) {
            return false;
        }

        final int i0 = chart.lastIndex;
        final int maxIndex = chart.ticks.size() - 1;
        // For example, an accel of 50 at a bar width of 10 gives 5 bars; a negative accel gives a
        // negative bar count.
        final int delta = Math.round(accel / s.getWidth());

        // This is the last index of the first full screen at this scale, capped at the final tick.
        int minIndex0 = Math.min(s.count(calc.getWidth()) - 1, maxIndex);

        int i1;

        if (delta > 0) {
            i1 = i0 + delta;
            if (i1 > maxIndex) {
                // Movement past the final tick is handed to the scroll cursor instead of moving
                // the index further.
                c.scroll(i1 - maxIndex);
                i1 = maxIndex;
            }
            chart.lastIndex = i1;
            view.setScrolledToStart(false);
            return true;
        } else {

            // The cursor is scrolled first, and its return value is added to the old index.
            i1 = c.scroll(delta) + i0;
            if (i1 < minIndex0) {
                i1 = minIndex0;
            }
            chart.lastIndex = i1;

            // This is true only when the index sits exactly on minIndex0, including when it was
            // raised to it.
            view.setScrolledToStart(i1 == minIndex0);
            return true;
        }
    }

    @Override
    public boolean handlePhase(ToolPhase phase) {
        return phase != ToolPhase.INIT;
    }
}
