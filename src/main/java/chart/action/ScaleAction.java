/*
 * Zooms the chart. The distance, multiplied by a configurable speed and divided by a step, selects
 * a new chart scale. The last index is then moved by the change in the number of bars between the
 * anchor offset and the segment's right edge. Chained scale tools keep the first offset and add
 * their distances together. When a painter is present, the new scale is also pushed into its
 * model.
 */
package chart.action;

import app.chart.order.PricingChartModel;
import app.chart.order.TradingChartFragment;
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

public class ScaleAction extends ChartAction {
    public final float offset;
    public final float distance;

    public ScaleAction(float offset, float distance) {
        super(ToolType.SCALE);
        this.offset = offset;
        this.distance = distance;
    }

    @Override
    public Tool chain(Tool tool) {
        if (tool.getType() != this.getType()) {
            return null;
        }

        ScaleAction that = (ScaleAction) tool;
        return new ScaleAction(this.offset, this.distance + that.distance);
    }

    @Override
    public boolean handleEvent(Element target) {
        final ChartView view = ((ChartView.ChartRenderContext) target).chartView;
        final KLineSeries series = view.series;
        ScrollCursor c = series.scroll;

        final ChartWindow window = series.window;
        if (window == null || window.isEmpty()) {
            return false;
        }

        final IndicatorRegistry dat = series.indicatorData;
        final Object stepParam = dat.params.get("SCALE_STEP");
        // When the indicator params lack SCALE_STEP or SCALE_SPEED, the defaults are a step of 60
        // and a speed of 1. A value that is present must be a Float.
        final float step = stepParam != null ? (Float) stepParam : 60.0F;
        final Object speedParam = dat.params.get("SCALE_SPEED");
        final float speed = (speedParam != null ? (Float) speedParam : 1.0F) * this.distance;
        
        final int accel = Math.round(speed);

        final LayerStore root = (LayerStore) view.component;
        final Segment calc = root.getElement(Segment.Anchor.A);

        final ChartScale s = series.settings.chartScale;

        // The number of scale steps is the negated accel divided by step, then rounded. For
        // example, a distance of 120 at speed 1 and step 60 gives scale(-2), and a negative
        // distance gives the opposite sign.
        ChartScale s0 = s.scale(Math.round(accel * -1.0F / step));
        // This is a reference comparison: getting back the same instance means the scale did not
        // change, so nothing is updated and false is returned.
        if (s0 == s) {
            return false;
        }

        final int maxIndex = series.ticks.size() - 1;

        // This is the lowest allowed last index: the number of bars that fill the segment width at
        // the new scale, capped at the final tick.
        int minIndex0 = Math.min(s0.count(calc.getWidth()) - 1, maxIndex);

        final int i0 = series.lastIndex;
        int i1;
        series.settings.chartScale = s0;

        // bars between the anchor and the right edge, before and after scaling
        final int m0 = Math.round(Math.max(calc.getRight() - this.offset, 0.0f) / s.getWidth());
        // For example, 300 px from the offset to the right edge at an old bar width of 10 gives m0
        // = 30. At a new width of 15, m1 = 20, so delta = -10.
        final int m1 = Math.round(Math.max(calc.getRight() - this.offset, 0.0f) / s0.getWidth());

        final int delta = m1 - m0;

        if (delta > 0) {
            i1 = i0 + delta;
            if (i1 > maxIndex) {
                // Any overshoot past the final tick is passed to the scroll cursor, and the index
                // is pinned at maxIndex.
                c.scroll(i1 - maxIndex);
                i1 = maxIndex;
            }
            series.lastIndex = i1;

            if (view.painter != null) {
                ((PricingChartModel) ((TradingChartFragment) view.painter).getModel()).chartData.quote.setScale(s0);
            }
            return true;
        } else {

            // For a delta of zero or less, the cursor's scroll result is added to the old index,
            // and the result is raised to minIndex0 if it falls below it.
            i1 = c.scroll(delta) + i0;
            series.lastIndex = i1 >= minIndex0 ? i1 : minIndex0;

            if (view.painter != null) {
                ((PricingChartModel) ((TradingChartFragment) view.painter).getModel()).chartData.quote.setScale(s0);
            }
            return true;
        }
    }

    @Override
    public boolean handlePhase(ToolPhase phase) {
        return phase != ToolPhase.INIT;
    }
}
