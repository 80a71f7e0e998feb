/*
 * Holds the data for one order list row, read by OrderRowAdapter and DetailAdapter. The six
 * amounts start at BigDecimal.ZERO, so they stay non-null unless overwritten; quote, currency,
 * side and instrument start null.
 */
package app.trade.view;

import app.chart.model.ChartQuote;
import app.mobile.settings.CandleSet;
import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderRow implements Serializable {

    public ChartQuote quote;
    public CurrencyCode currency;
    public BigDecimal bidAmount = BigDecimal.ZERO;
    public BigDecimal askAmount = BigDecimal.ZERO;
    public BigDecimal highAmount = BigDecimal.ZERO;
    public BigDecimal lowAmount = BigDecimal.ZERO;
    public BigDecimal netAmount = BigDecimal.ZERO;
    public BigDecimal feeAmount = BigDecimal.ZERO;
    public Side side;
    /**
     * Must be set before binding, because the adapters call getScale, getName and getIcon on it.
     */
    public CandleSet instrument;

    public OrderRow(){

    }

    public OrderRow(Side side, CandleSet instrument){
        this.side = side;
        this.instrument = instrument;
    }
}
