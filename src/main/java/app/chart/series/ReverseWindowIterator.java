/*
 * Walks a ChartWindow's quotes backwards from endIndex down to startIndex through the series'
 * tickAt, returning the newest first.
 */
package app.chart.series;

import java.util.Iterator;

public class ReverseWindowIterator implements Iterator {
    public final ChartWindow window;
    public int index;

    public ReverseWindowIterator(ChartWindow window) {
        this.window = window;
        this.index = this.window.endIndex;
    }

    @Override
    public boolean hasNext() {
        return this.index >= this.window.startIndex;
    }

    @Override
    public Object next() {
        // Reads the current index and then steps back; calling past startIndex without hasNext can
        // fail in series.tickAt.
        return this.window.series.tickAt(this.index--);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
