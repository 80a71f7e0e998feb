/*
 * Holds one decoded quote: bid, ask, low, high, spread and deviation as BigDecimal at a byte
 * scale, plus its ids. QuoteEvent fills it, and QuoteCache keys it by getSymbolId.
 */
package app.chart.model;

import app.client.impl.BaseModel;
import app.ids.IdSequence;

import java.io.Serializable;
import java.math.BigDecimal;

public final class ChartQuote extends BaseModel implements Serializable {
    public long id;
    public int productId;
    public BigDecimal bid;
    public BigDecimal ask;
    public BigDecimal low;
    public BigDecimal high;
    public byte scale;
    public BigDecimal spread;
    public BigDecimal deviation;

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "[" + "]";
    }

    public final short getSymbolId() {
        // The short id comes from productId through IdSequence.toShort, which is the key
        // QuoteEvent stores quotes under.
        return IdSequence.toShort(productId);
    }

    /**
     * BigDecimal fields are shared between copies. BigDecimal is immutable, so neither copy can
     * change the other through those values.
     */
    @Override
    public ChartQuote copy() {
        final ChartQuote other = new ChartQuote();
        other.id = this.id;
        other.bid = this.bid;
        other.ask = this.ask;
        other.low = this.low;
        other.high = this.high;
        other.scale = this.scale;
        other.spread = this.spread;
        other.deviation = this.deviation;
        other.productId = this.productId;
        return other;
    }

    @Override
    public BaseModel newCopy() {
        return copy();
    }
}
