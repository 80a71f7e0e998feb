/*
 * Immutable key combining symbol, bid/ask side and chart type, with value equality over all three.
 * equals treats two null symbols as equal and compares the enum fields by identity.
 */
package app.chart.model;

import cn.zaldetec.erebor.mid.app.domain.glossary.BidAsk;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartType;

import app.key.SymbolKey;
import app.util.core.CopyUtils;

public final class ChartKey {
    public final SymbolKey symbol;
    public final BidAsk bidAsk;
    public final ChartType chartType;

    public ChartKey(SymbolKey symbol, BidAsk bidAsk, ChartType chartType) {
        this.symbol = symbol;
        this.bidAsk = bidAsk;
        this.chartType = chartType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChartKey that = (ChartKey) o;

        if (!CopyUtils.equalsOrBothNull(symbol, that.symbol)) return false;
        if (bidAsk != that.bidAsk) return false;
        return chartType == that.chartType;
    }

    /**
     * The cached hash uses 0 to mean not yet computed, so a key whose hash really is 0 is
     * recomputed on every call.
     */
    public transient int hash;

    @Override
    public int hashCode() {
        int h = hash;
        if (h != 0) return h;
        // symbol.hashCode is called directly, so hashing requires a non-null symbol even though
        // equals accepts null.
        h = symbol.hashCode();
        h = 31 * h + (bidAsk != null ? bidAsk.hashCode() : 0);
        h = 31 * h + (chartType != null ? chartType.hashCode() : 0);
        hash = h;
        return h;
    }
}
