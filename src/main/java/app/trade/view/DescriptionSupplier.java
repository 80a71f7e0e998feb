/*
 * Supplier that produces the display text for an order's side on demand, passing "---" to
 * Formatters.displayName as the fallback text.
 */
package app.trade.view;

import app.amount.Formatters;
import app.chart.model2.Supplier;
import app.trade.snapshot.Order;

public final class DescriptionSupplier implements Supplier {
    public final Order order;

    public DescriptionSupplier(Order order) {
        this.order = order;
    }

    @Override
    public final Object get() {
        return Formatters.displayName(this.order.side, "---");
    }
}
