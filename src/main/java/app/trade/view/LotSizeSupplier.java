/*
 * Formats an amount with the OrderListAdapter's diffHelper.formatScaled when get() runs. The
 * stored byte goes where formatScaled takes its scale, and "---" is passed as the fallback.
 */
package app.trade.view;

import app.chart.model2.Supplier;

import java.math.BigDecimal;

public final class LotSizeSupplier implements Supplier {
    public final OrderListAdapter context;
    public final BigDecimal amount;
    public final byte code;

    @Override
    public final Object get() {
        OrderListAdapter adapter = this.context;
        return adapter.diffHelper.formatScaled(this.amount, this.code, "---");
    }

    public LotSizeSupplier(OrderListAdapter context, BigDecimal amount, byte b) {
        this.context = context;
        this.amount = amount;
        this.code = b;
    }
}
