/*
 * Stateless supplier, reachable through the shared INSTANCE, whose get returns "-" on every call,
 * so one object serves all callers.
 */
package app.trade.input;

import app.chart.model2.Supplier;

public final class PlaceholderTextSupplier implements Supplier {

    public static final PlaceholderTextSupplier INSTANCE = new PlaceholderTextSupplier();

    public PlaceholderTextSupplier() {
    }

    @Override
    public final Object get() {
        int flag = SummaryView2.FLAG;
        return "-";
    }
}
