/*
 * Returns the display name of the order's side when get() runs, with "---" passed as the
 * formatter's fallback.
 */
package app.trade.view;

import app.amount.Formatters;
import app.chart.model2.Supplier;
import app.trade.snapshot.Order;

public final class DetailTextSupplier implements Supplier {

    public final Order detail;

    @Override
    public final Object get() {
        return Formatters.displayName(detail.side, "---");
    }

    public DetailTextSupplier(Order paramOrder) {
        this.detail = paramOrder;
    }
}
