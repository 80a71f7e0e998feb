/*
 * Creates a new DecimalFormat with the "#,##0.00" pattern on each call; Formatters uses it to fill
 * its per-thread percent format.
 */
package app.amount;

import app.ui.view.support.DecimalFormatCache;
import app.chart.model2.Supplier;

public final class DecimalFormatSupplier implements Supplier {
    public static final DecimalFormatSupplier INSTANCE = new DecimalFormatSupplier();

    @Override
    public final Object get() {
        return DecimalFormatCache.createFormat("#,##0.00");
    }
}
