/*
 * Formats an amount for one instrument when get() runs by delegating to the list adapter's
 * itemHelper.spannedRatio, with "---" as the fallback text.
 */
package app.trade.view;

import app.chart.model2.Supplier;
import app.mobile.settings.CandleSet;

import java.math.BigDecimal;

public final class RowPriceSupplier implements Supplier {
    public final DetailListAdapter adapter;
    public final CandleSet instrument;
    public final BigDecimal amount;

    @Override
    public final Object get() {
        return adapter.itemHelper.spannedRatio(amount, instrument, "---");
    }

    public RowPriceSupplier(DetailListAdapter paramDetailListAdapter, BigDecimal paramBigDecimal, CandleSet paramCandleSet) {
        this.adapter = paramDetailListAdapter;
        this.amount = paramBigDecimal;
        this.instrument = paramCandleSet;
    }
}
