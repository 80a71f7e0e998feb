/*
 * Holds one fixed string and hands it back from get(); nothing is formatted or recomputed.
 */
package app.trade.view;

import app.chart.model2.Supplier;

public final class ConstantTextSupplier implements Supplier {

    public final String value;

    public ConstantTextSupplier(String paramString) {
        this.value = paramString;
    }

    @Override
    public final Object get() {
        return this.value;
    }
}
