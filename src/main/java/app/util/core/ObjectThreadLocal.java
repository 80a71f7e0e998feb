package app.util.core;

import app.chart.model2.Supplier;

public final class ObjectThreadLocal extends ThreadLocal<Object>
{

    public final Supplier<Object> con;

    public ObjectThreadLocal(final Supplier<Object> con) { this.con = con; }

    /**
     * Runs once per thread on its first get(), or after remove(), so con is called once for each
     * thread.
     */
    @Override
    public Object initialValue() { return con.get(); }


}
