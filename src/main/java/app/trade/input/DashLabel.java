/*
 * Shared stateless Supplier whose get() always returns the single dash "-". Callers reuse
 * INSTANCE.
 */
package app.trade.input;

import app.chart.model2.Supplier;

public final class DashLabel implements Supplier {
    public static final DashLabel INSTANCE = new DashLabel();

    @Override
    public final Object get() {
        return "-";
    }
}
