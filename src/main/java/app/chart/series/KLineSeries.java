/*
 * Holds one chart's quote list, sorted by id, with its settings, indicator registry, visible
 * window, scroll cursor and drawn lines. reset replaces all quotes and lines and restores the
 * selection, scroll and cache state. indexOfId finds a quote's position by binary search over the
 * sorted list and caches each answer. The OHLC and close helpers copy a clamped range of quotes
 * around a centre index into plain float arrays.
 */
package app.chart.series;

import app.chart.model2.ItemIdComparator;
import app.chart.model2.Quote;
import app.line.Line;
import app.line.LineGroup;
import app.util.cache.BoundedCache;
import app.util.core.CollectionUtils;
import app.util.core.ListUtils;
import app.util.text.Strings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class KLineSeries {
    /**
     * Must stay in the order reset sorts it into, since indexOfId binary-searches it by id.
     */
    public final List<Quote> ticks = new ArrayList(512);
    public ChartSettings settings;
    public LineGroup renderState;
    public IndicatorRegistry indicatorData;
    public ChartWindow window;
    /**
     * -1 while empty, otherwise the index of the last sorted quote as set by reset.
     */
    public int lastIndex;
    public float selectedValue;
    public float selectedPrice;
    public ScrollCursor scroll;
    /**
     * Maps a quote id to its index, including negative not-found results; reset clears it.
     */
    public final BoundedCache<Integer> indexCache;

    public KLineSeries() {
        indexCache = new BoundedCache();
        renderState = new LineGroup();
        // Runs after renderState is created because reset clears its lines; leaves an empty list,
        // lastIndex -1 and a fresh ScrollCursor.
        reset(null, null);
    }

    public final Quote tickAt(int index) {
        List<Quote> ticks = this.ticks;
        // No bounds check; an index outside the list throws IndexOutOfBoundsException.
        return (Quote) ticks.get(index);
    }

    public final boolean hasWindow() {
        return window != null && ticks.size() > 0;
    }

    public float[][] getOhlcAtLast(int backward, int forward) {
        return getOhlcRange(lastIndex, backward, forward);
    }

    /**
     * Rows 0 to 3 hold low, high, open and close, in that order. The range runs from center -
     * backward + 1 to center + forward, clamped to the list: with 100 quotes, center 99, backward
     * 30, forward 0, it covers indexes 70 to 99.
     */
    public float[][] getOhlcRange(int center, int backward, int forward) {
        float[][] ohlc = new float[4][];
        int start = 0;
        start = Math.max(start, center - backward + 1);
        int end = Math.min(ticks.size() - 1, center + forward);
        ohlc[0] = new float[end - start + 1];
        ohlc[1] = new float[ohlc[0].length];
        ohlc[2] = new float[ohlc[0].length];
        ohlc[3] = new float[ohlc[0].length];
        int length = ohlc[0].length;
        int i = 0;

        for (; i < length; ++i) {
            Quote quote = ticks.get(i + start);
            ohlc[0][i] = quote.getLow();
            ohlc[1][i] = quote.getHigh();
            ohlc[2][i] = quote.getOpen();
            ohlc[3][i] = quote.getClose();
        }

        return ohlc;
    }

    public float[] getClosesAtLast(int backward, int forward) {
        return getCloseRange(lastIndex, backward, forward);
    }

    /**
     * Same clamped range rule as getOhlcRange, copying only closes.
     */
    public float[] getCloseRange(int center, int backward, int forward) {
        int start = 0;
        start = Math.max(start, center - backward + 1);
        int end = Math.min(ticks.size() - 1, center + forward);
        float[] closes = new float[end - start + 1];
        int length = closes.length;
        int i = 0;

        for (; i < length; ++i) {
            Quote quote = ticks.get(i + start);
            closes[i] = quote.getClose();
        }

        return closes;
    }

    public int indexOfId(long id) {
        Integer cache = indexCache.get(id);
        if (cache != null) {
            return cache;
        } else {
            // Binary search by id; when absent, returns -(insertion point + 1)
            List<Quote> ds = ticks;
            int low = 0;
            int high = ds.size() - 1;
            int result;
            while (true) {
                if (low > high) {
                    // For ids 10, 20, 30 and a lookup of 25, low ends at 2, so the result is -3.
                    result = -(low + 1);
                    break;
                }
                // Addition binds before >>>, so this is (low + high) >>> 1; the unsigned shift
                // keeps the midpoint non-negative even if the sum overflows.
                int mid = low + high >>> 1;
                long midId = ds.get(mid).getId();
                if (midId < id) {
                    low = mid + 1;
                } else if (midId > id) {
                    high = mid - 1;
                } else {
                    result = mid;
                    break;
                }
            }

            Integer iid = result;
            // Misses are cached as well as hits, so a later lookup of the same id returns the same
            // negative value.
            indexCache.put(id, iid);
            return iid;
        }
    }


    public void reset(Collection<Quote> ticks, Collection<Line> lines) {
        scroll = new ScrollCursor();
        lastIndex = -1;
        selectedValue = -1.0F;
        selectedPrice = -1.0F;
        indexCache.clear();
        window = null;
        renderState.selected = null;
        renderState.lines.clear();
        if (lines != null) {
            renderState.lines.addAll(lines);
        }
        this.ticks.clear();
        if (!CollectionUtils.isEmpty(ticks)) {
            this.ticks.addAll(ticks);
        }
        if (!this.ticks.isEmpty()) {
            // indexOfId's binary search assumes this comparator's order matches ascending id.
            ListUtils.sortWith(this.ticks, ItemIdComparator.INSTANCE);
            lastIndex = this.ticks.size() - 1;
        }
    }

    @Override
    public String toString() {
        return Strings.wrap(getClass().getSimpleName(), "[", "]");
    }
}
