/*
 * Returns the display name of the order's trade type when get() runs, with "---" passed as the
 * formatter's fallback.
 */
package app.trade.view;

import app.amount.Formatters;
import app.chart.model2.Supplier;
import app.trade.snapshot.Order;

public final class SecondaryLabelSupplier implements Supplier {

    public final Order detail;

    @Override
    public final Object get() {
        return Formatters.displayName(detail.tradeType, "---");
    }

    public SecondaryLabelSupplier(Order paramOrder) {
        this.detail = paramOrder;
    }
}
