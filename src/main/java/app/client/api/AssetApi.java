/*
 * Declares two asynchronous queries: one yields a map of SymbolInfo keyed by Short, the other a
 * single MarketEventPayload.
 */
package app.client.api;

import pricing.market.MarketEventPayload;

import app.market.event.model.SymbolInfo;
import e.a.a.a.h.e.executor.future.ListenableFuture;

import java.util.Map;

public interface AssetApi {

    ListenableFuture<Map<Short, SymbolInfo>> fetchBalanceByCurrency();

    ListenableFuture<MarketEventPayload> fetchBalance();

}
