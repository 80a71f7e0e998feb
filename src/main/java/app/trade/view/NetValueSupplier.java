/*
 * Formats an amount as a ratio for an instrument with the OrderListAdapter's itemHelper when get()
 * runs. Adapter, amount and instrument are fixed at construction, so a supplier built earlier
 * formats those earlier values.
 */
package app.trade.view;

import app.chart.model2.Supplier;
import app.mobile.settings.CandleSet;

import java.math.BigDecimal;

public final class NetValueSupplier implements Supplier {
    public final OrderListAdapter context;
    public final BigDecimal amount;
    public final CandleSet instrument;

    @Override
    public final Object get() {
        OrderListAdapter adapter = this.context;
        return adapter.itemHelper.spannedRatio(this.amount, this.instrument, "---");
    }

    public NetValueSupplier(OrderListAdapter context, BigDecimal amount, CandleSet instrument) {
        this.context = context;
        this.amount = amount;
        this.instrument = instrument;
    }
}
