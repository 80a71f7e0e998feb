package app.trade.view;

import app.chart.model2.Supplier;
import app.trade.snapshot.Execution;
import app.amount.Formatters;

public final class LabelSupplier implements Supplier {

    public final Execution position;

    public LabelSupplier(Execution p) {
        position = p;
    }

    @Override
    public final Object get() {
        // The trade type is read at each get, so later changes to the execution show.
        return Formatters.displayName(position.tradeType, "---");
    }
}
