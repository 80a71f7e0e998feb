/*
 * A shared singleton supplier whose get call returns the fixed text "---" every time.
 */
package app.trading.combo.panel;

import app.chart.model2.Supplier;

public final class PlaceholderSupplier implements Supplier {
    public static final PlaceholderSupplier INSTANCE = new PlaceholderSupplier();

    @Override
    public final Object get() {
        int mode = BasicOrderPanel2.INITIAL_STATE;
        return "---";
    }
}
