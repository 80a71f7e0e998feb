/*
 * Formats a contract's openTime as a short yy/MM/dd date when get() runs, passing "---" as the
 * fallback.
 */
package app.trade.view;

import app.trade.snapshot.Contract;
import app.amount.Formatters;
import app.chart.model2.Supplier;

public final class OrderDateSupplier implements Supplier {
    public final Contract order;

    @Override
    public final Object get() {
        return Formatters.formatDate(this.order.openTime, "yy/MM/dd", "---");
    }

    public OrderDateSupplier(Contract contract) {
        this.order = contract;
    }
}
