/*
 * Formats an execution's executeTime with the pattern yy/MM/dd HH:mm:ss through Formatters, which
 * means a two-digit year and a 24-hour clock, recomputed on each get call.
 */
package app.trade.view;

import app.chart.model2.Supplier;
import app.trade.snapshot.Execution;
import app.amount.Formatters;

public final class TimestampSupplier implements Supplier {

    public final PositionAdapter owner;
    public final Execution entry;

    public TimestampSupplier(PositionAdapter o, Execution entry) {
        owner = o;
        this.entry = entry;
    }

    @Override
    public final Object get() {
        return Formatters.formatDate(entry.executeTime, "yy/MM/dd HH:mm:ss", "---");
    }
}
