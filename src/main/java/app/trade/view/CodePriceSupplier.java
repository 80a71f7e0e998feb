/*
 * Formats a price lazily: get() hands the amount and a byte scale to the adapter's price
 * formatter. OrderRowAdapter passes the instrument's scale as the code and the side-chosen quote
 * price as the amount.
 */
package app.trade.view;

import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class CodePriceSupplier implements Supplier {

    public final OrderRowAdapter adapter;
    public final byte code;
    public final BigDecimal amount;

    @Override
    public final Object get() {
        return adapter.priceFormatter.formatScaled(amount, code, "---");
    }

    public CodePriceSupplier(OrderRowAdapter orderListAdapter, BigDecimal bigDecimal, byte code) {
        this.adapter = orderListAdapter;
        this.amount = bigDecimal;
        this.code = code;
    }
}
