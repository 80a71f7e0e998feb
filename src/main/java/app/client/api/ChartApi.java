/*
 * Declares asynchronous chart queries, each returning a ListenableFuture. Two take a symbol, a
 * BidAsk side and a ChartType interval and return a ChartCache timeline or a FlaggedList of
 * ChartBar candles, and a third takes the same three and returns an UnsubscribeChartEvent. The
 * remaining two take a GroupScope and return an UnsubscribeQuoteEvent or a QuoteCache.
 */
package app.client.api;

import cn.zaldetec.erebor.mid.app.domain.glossary.BidAsk;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartType;

import app.chart.event.ChartCache;
import app.chart.event.QuoteCache;
import app.chart.model.ChartBar;
import app.key.GroupScope;
import app.key.SymbolKey;
import app.remoting.event.UnsubscribeChartEvent;
import app.remoting.event.UnsubscribeQuoteEvent;
import app.util.cache.FlaggedList;
import e.a.a.a.h.e.executor.future.ListenableFuture;

public interface ChartApi {

    ListenableFuture<ChartCache> fetchTimeline(SymbolKey symbol, BidAsk bidAsk, ChartType interval, Integer limit);

    ListenableFuture<FlaggedList<ChartBar>> fetchCandles(SymbolKey symbolKey, BidAsk side, ChartType interval, Long limit, int ignoredLimit);

    ListenableFuture<UnsubscribeQuoteEvent> fetchIndicators(GroupScope scope);

    ListenableFuture<QuoteCache> fetchChartConfig(GroupScope groupScope);

    ListenableFuture<UnsubscribeChartEvent> fetchChartMeta(SymbolKey symbolKey, BidAsk bidAsk, ChartType chartType);
}
