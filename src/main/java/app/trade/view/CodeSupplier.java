/*
 * Yields the display name of an execution's side through Formatters.displayName, recomputed on
 * every get call.
 */
package app.trade.view;

import app.chart.model2.Supplier;
import app.trade.snapshot.Execution;
import app.amount.Formatters;

public final class CodeSupplier implements Supplier {

    public final Execution position;

    public CodeSupplier(Execution p) {
        position = p;
    }

    @Override
    public final Object get() {
        return Formatters.displayName(position.side, "---");
    }
}
