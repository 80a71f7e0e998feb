/*
 * Stateless supplier, shared through INSTANCE, whose get always returns the dash text "-".
 */
package app.trade.input;

import app.chart.model2.Supplier;

public final class DashTextSupplier implements Supplier {

    public static final DashTextSupplier INSTANCE = new DashTextSupplier();

    public DashTextSupplier() {
    }

    @Override
    public final Object get() {
        int flag = SummaryView2.FLAG;
        return "-";
    }
}
