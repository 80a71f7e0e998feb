/*
 * Returns the string it was built with, unchanged, on every get() call.
 */
package app.trade.view;

import app.chart.model2.Supplier;

public final class ConstantSupplier implements Supplier {
    public final String value;

    public ConstantSupplier(String str) {
        this.value = str;
    }

    @Override
    public final Object get() {
        return this.value;
    }
}
