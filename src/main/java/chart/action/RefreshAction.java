/*
 * Merges a batch of quotes into the chart series. Each quote is inserted in id order, or replaces
 * the tick that has the same id. The last index keeps pointing at the same quote, or follows the
 * end if it was already there. Consecutive refresh tools chain into one tool whose items are the
 * union of both batches, keyed by id.
 */
package chart.action;

import app.view.zoom.render.ChartView;
import app.view.zoom.render.Tool;
import app.chart.series.KLineSeries;
import app.feature.Element;
import app.chart.model2.ItemIdComparator;
import app.chart.model2.Quote;
import app.util.core.MapUtils;
import app.util.cache.BoundedCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class RefreshAction extends ChartAction {

    public final Collection<Quote> items;

    public RefreshAction(Collection<Quote> items) {
        super(ToolType.REFRESH);
        this.items = items;
    }

    @Override
    public Tool chain(Tool tool) {
        // Any tool of another type is not merged and yields null, as in the base class.
        if (tool.getType() != this.getType()) {
            return null;
        }
        RefreshAction that = (RefreshAction) tool;

        Collection<Quote> mixed;

        // merge
        if (this.items == null && that.items == null) {
            mixed = new ArrayList<>(0);
        } else if (this.items == null) {
            mixed = that.items;
        } else if (that.items == null) {
            mixed = this.items;
        } else {
            // The later tool's items are put after this one's, so on a duplicate id the later
            // quote wins. The capacity is the sum of both sizes.
            BoundedCache<Quote> mininalMap = MapUtils.newBoundedMap(this.items.size() + that.items.size());

            for (Quote item : this.items) {
                mininalMap.put(item.getId(), item);
            }
            for (Quote item : that.items) {
                mininalMap.put(item.getId(), item);
            }
            mixed = mininalMap.values();
        }
        return new RefreshAction(mixed);
    }

    @Override
    public boolean handleEvent(Element target) {
        // A null or empty batch changes nothing and reports false.
        if (items == null || items.isEmpty()) {
            return false;
        }

        ChartView view = ((ChartView.ChartRenderContext) target).chartView;
        KLineSeries series = view.series;
        ItemIdComparator comp = ItemIdComparator.INSTANCE;

        // The cache is cleared before the ticks change, since the inserts below shift tick
        // positions.
        series.indexCache.clear();

        Quote selected = series.lastIndex >= 0 ? series.tickAt(series.lastIndex) : null;
        // Captured before inserting. If the last index was on the final tick, it moves to the new
        // final tick afterwards.
        boolean lastSelected = series.lastIndex == series.ticks.size() - 1;

        // insert new ticks in order, replace ticks with the same id
        for (Quote tick : items) {
            List<Quote> quotes = series.ticks;
            // The ticks must already be sorted by this comparator. A negative result -(p+1) means
            // insert at p, so -3 inserts at index 2.
            int index = Collections.binarySearch(quotes, tick, comp);
            if (index < 0) {
                quotes.add(-(index + 1), tick);
                continue;
            }
            quotes.set(index, tick);
        }

        if (lastSelected && !series.ticks.isEmpty()) {
            series.lastIndex = series.ticks.size() - 1;
        }

        if (!lastSelected && selected != null) {
            List<Quote> quotes = series.ticks;
            // The old selection is found again through the comparator, so the index shifts by the
            // number of quotes inserted before it.
            series.lastIndex = Collections.binarySearch(quotes, selected, comp);
        }
        return true;
    }

    @Override
    public boolean handlePhase(ToolPhase phase) {
        return phase != ToolPhase.INIT;
    }
}
