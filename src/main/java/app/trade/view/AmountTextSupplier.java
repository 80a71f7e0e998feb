/*
 * Formats an order row's amount lazily: get() passes the amount and the row's instrument to the
 * adapter's lot quantity formatter, with "---" as the fallback text.
 */
package app.trade.view;

import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class AmountTextSupplier implements Supplier {

    public final OrderRowAdapter adapter;
    public final OrderRow row;
    public final BigDecimal amount;

    @Override
    public final Object get() {
        return adapter.quantityFormatter.formatRatio(amount, row.instrument, "---");
    }

    public AmountTextSupplier(OrderRowAdapter paramOrderListAdapter, BigDecimal paramBigDecimal, OrderRow paramOrderRow) {
        this.adapter = paramOrderListAdapter;
        this.amount = paramBigDecimal;
        this.row = paramOrderRow;
    }
}
