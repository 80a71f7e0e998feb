/*
 * Stateless singleton returning autoboxed Integer 0; QuoteButtonsView passes it with ZERO when the
 * selected instrument changes.
 */
package app.chart.orderpanel;

import app.chart.model2.Supplier;

final class ZeroAmountSupplier implements Supplier {

    static final ZeroAmountSupplier INSTANCE = new ZeroAmountSupplier();

    private ZeroAmountSupplier() {}

    @Override
    public final Object get() {
        return 0;
    }

}
