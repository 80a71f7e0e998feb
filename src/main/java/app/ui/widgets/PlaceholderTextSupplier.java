/*
 * Shared supplier whose get() always returns the placeholder "---".
 */
package app.ui.widgets;

import app.chart.model2.Supplier;

public final class PlaceholderTextSupplier implements Supplier {
    public static final PlaceholderTextSupplier INSTANCE = new PlaceholderTextSupplier();

    @Override
    public final Object get() {
        int i = PriceSummaryView.DEFAULT;
        return "---";
    }
}
