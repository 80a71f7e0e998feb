/*
 * Stateless Supplier that returns the empty string, shared through the static field panel.
 * SummaryView2 uses it to blank the quote panels when there is no quote.
 */
package app.trade.input;

import app.chart.model2.Supplier;

public final class EmptyLabel implements Supplier {
    public static final EmptyLabel panel = new EmptyLabel();

    @Override
    public final Object get() {
        return "";
    }
}
