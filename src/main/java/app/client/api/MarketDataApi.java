/*
 * Declares asynchronous market and company-data queries, each returning a ListenableFuture. Three
 * page through results with a nullable Long cursor and an int limit: a FlaggedList of NewsItem, a
 * PriceBook and a FlaggedList of TradeRecord. Four take a GroupScope, one takes a begin and end
 * pair of longs, and one takes a StrengthQueryPeriod.
 */
package app.client.api;

import cn.zaldetec.erebor.mid.app.domain.glossary.StrengthQueryPeriod;

import app.cache.company.model.NewsItem;
import app.cache.company.model.Notice;
import app.cache.company.model.PositionSummary;
import app.cache.company.model.PriceBook;
import app.cache.company.model.ProductCatalog;
import app.cache.company.model.SymbolInfo;
import app.cache.company.model.TradeRecord;
import app.cache.company.model.TradingPair;
import app.key.GroupScope;
import app.util.cache.FlaggedList;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.g.e.g.e.h.h.subscription.CompanyEventResponse;

import java.util.List;
import java.util.Map;

public interface MarketDataApi {

    ListenableFuture<FlaggedList<NewsItem>> fetchQuotes(Long cursor, int limit);

    ListenableFuture<CompanyEventResponse> fetchTicker(GroupScope scope);

    /**
     * Begin and end are primitive longs, so both bounds are required, unlike the nullable cursor
     * of the paged queries.
     */
    ListenableFuture<List<Notice>> fetchTrades(long begin, long end);

    ListenableFuture<Map<Integer, TradingPair>>  fetchDepthByPrice(GroupScope scope);

    ListenableFuture<PriceBook> fetchSummary(Long cursor, int limit);

    ListenableFuture<ProductCatalog> fetchStrength(StrengthQueryPeriod bidAskType);

    ListenableFuture<Map<Short, SymbolInfo>> fetchDepthBySide(GroupScope groupScope);

    ListenableFuture<FlaggedList<TradeRecord>> fetchHistory(Long cursor, int limit);

    ListenableFuture<PositionSummary> fetchStats(GroupScope groupScope);

}
