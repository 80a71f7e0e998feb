/*
 * Stateless Supplier that always returns "-" from get(), exposed through the shared INSTANCE
 * field.
 */
package app.trade.input;

import app.chart.model2.Supplier;

public final class DashPlaceholder implements Supplier {
    public static final DashPlaceholder INSTANCE = new DashPlaceholder();

    @Override
    public final Object get() {
        return "-";
    }
}
