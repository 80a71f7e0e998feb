/*
 * Formats an order's time for a list cell when get() runs, using the pattern yy/MM/dd HH:mm:ss
 * with "---" as the fallback.
 */
package app.trade.view;

import app.amount.Formatters;
import app.chart.model2.Supplier;
import app.trade.snapshot.Order;

import java.util.Objects;

public final class DateTextSupplier implements Supplier {

    public final OrderListAdapter presenter;
    public final Order order;

    @Override
    public final Object get() {
        OrderListAdapter localOrderListAdapter = this.presenter;
        Order localOrder = this.order;
        // Fails with NullPointerException when no adapter was given, before any formatting; the
        // adapter is not otherwise read.
        Objects.requireNonNull(localOrderListAdapter);
        return Formatters.formatDate(localOrder.orderTime, "yy/MM/dd HH:mm:ss", "---");
    }

    public DateTextSupplier(OrderListAdapter paramOrderListAdapter, Order paramOrder) {
        this.presenter = paramOrderListAdapter;
        this.order = paramOrder;
    }
}
