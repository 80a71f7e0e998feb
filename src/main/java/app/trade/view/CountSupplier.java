/*
 * Formats a stored amount as a ratio for an order row's instrument when get() runs, using the
 * owning adapter's quantityFormatter and passing "---" as the fallback argument.
 */
package app.trade.view;

import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class CountSupplier implements Supplier {
    public final OrderRowAdapter context;
    public final BigDecimal amount;
    public final OrderRow item;

    @Override
    public final Object get() {
        OrderRowAdapter adapter = this.context;
        BigDecimal bigDecimal = this.amount;
        OrderRow row = this.item;
        // Amount, adapter and row are all fixed at construction, so a supplier built earlier
        // formats those earlier values.
        return adapter.quantityFormatter.formatRatio(bigDecimal, row.instrument, "---");
    }

    public CountSupplier(OrderRowAdapter context, BigDecimal amount, OrderRow item) {
        this.context = context;
        this.amount = amount;
        this.item = item;
    }
}
