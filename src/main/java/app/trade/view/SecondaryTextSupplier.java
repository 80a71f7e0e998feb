/*
 * Formats an order's trade type as display text on each get() call, giving the formatter "---" as
 * its fallback.
 */
package app.trade.view;

import app.amount.Formatters;
import app.chart.model2.Supplier;
import app.trade.snapshot.Order;

public final class SecondaryTextSupplier implements Supplier {

    public final Order detail;

    @Override
    public final Object get() {
        return Formatters.displayName(detail.tradeType, "---");
    }

    public SecondaryTextSupplier(Order paramOrder) {
        this.detail = paramOrder;
    }
}
