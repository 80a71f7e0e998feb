/*
 * ThreadLocal whose value on each thread, unless set first, comes from one supplier call at that
 * thread's first get.
 */
package app.threads;

import app.chart.model2.Supplier;

public final class SupplierThreadLocal<T> extends ThreadLocal<T> {

    public final Supplier<? extends T> supplier;

    public SupplierThreadLocal(Supplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    @Override
    public T initialValue() {
        return supplier.get();
    }

}
