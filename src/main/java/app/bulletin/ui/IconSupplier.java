/*
 * Stateless supplier that always returns the same mipmap resource id, so the one shared INSTANCE
 * can serve every caller.
 */
package app.bulletin.ui;

import jp.lightfx.fx.R;

import app.chart.model2.Supplier;

public final class IconSupplier implements Supplier {
    public static final IconSupplier INSTANCE = new IconSupplier();

    @Override
    public final Object get() {
        return R.mipmap.bd;
    }
}
