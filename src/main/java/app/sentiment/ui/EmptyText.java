/*
 * Supplier that always returns the fixed placeholder "---"; the shared INSTANCE serves callers
 * that need no state of their own.
 */
package app.sentiment.ui;

import app.chart.model2.Supplier;

public final class EmptyText implements Supplier {
    public static final EmptyText INSTANCE = new EmptyText();

    public EmptyText() {
        super();
    }

    @Override
    public Object get() {
        int index = SentimentCardView.DEFAULT_INDEX;
        return "---";
    }
}
