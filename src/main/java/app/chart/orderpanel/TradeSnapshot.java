/*
 * Mutable input for OrderEntryView.bind: the selected instrument id, quotes and CandleSets keyed
 * by id, market data, trade type and amount; bind reads orders only when the instrument changes.
 */
package app.chart.orderpanel;

import app.cache.company.model.SymbolInfo;
import app.chart.model.ChartQuote;
import app.mobile.settings.CandleSet;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public class TradeSnapshot {

    public Short instrumentId;
    public SymbolInfo marketData;
    public Map<Short, ChartQuote> quotes;
    public LinkedHashMap<Short, CandleSet> orders;

    public TradeType tradeType;
    public BigDecimal amount;
}
