/*
 * Formats an amount as a ratio for an instrument with the PositionAdapter's quantityFormatter when
 * get() runs. Adapter, amount and instrument are fixed at construction, and "---" is the fallback.
 */
package app.trade.view;

import app.chart.model2.Supplier;
import app.mobile.settings.CandleSet;

import java.math.BigDecimal;

public final class ValueSupplier2 implements Supplier {
    public final PositionAdapter context;
    public final BigDecimal amount;
    public final CandleSet instrument;

    @Override
    public final Object get() {
        PositionAdapter adapter = this.context;
        return adapter.quantityFormatter.spannedRatio(this.amount, this.instrument, "---");
    }

    public ValueSupplier2(PositionAdapter context, BigDecimal amount, CandleSet instrument) {
        this.context = context;
        this.amount = amount;
        this.instrument = instrument;
    }
}
