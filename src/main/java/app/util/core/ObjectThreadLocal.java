/*
 * Per-thread value whose first value on each thread comes from the supplied factory.
 */
package app.util.core;

import app.chart.model2.Supplier;

public final class ObjectThreadLocal<T> extends ThreadLocal<T>
{

    public final Supplier<T> con;

    public ObjectThreadLocal(final Supplier<T> con) { this.con = con; }

    /**
     * ThreadLocal calls this on a thread's first get without a prior set, so con runs once per
     * thread until remove.
     */
    @Override
    public T initialValue() { return con.get(); }


}
