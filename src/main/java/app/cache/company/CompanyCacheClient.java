/*
 * Serves MarketDataApi calls over the company proto service in two ways. Plain queries build a
 * request with the inherited protocol byte as the company id, send it through invoke, and let a
 * mapper turn the reply into model objects. Group queries take a CompanyCacheService from cache
 * and submit a supplier that reads one part of that service's state2. A service fills state2
 * through fetchTicker, whose reply SubscribeCallback turns into a snapshot state, and onEvent then
 * keeps that state current from pushed CompanyEvent messages.
 */
package app.cache.company;

import cn.zaldetec.erebor.mid.app.domain.glossary.StrengthQueryPeriod;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CompanyServiceProtoV3;

import e.a.a.a.g.e.g.e.h.h.company.CompanyEvent;
import app.cache.company.model.ProductCatalog;
import app.cache.company.model.NewsItem;
import app.cache.company.model.Notice;
import app.cache.company.model.PositionSummary;
import app.cache.company.model.PriceBook;
import app.cache.company.model.SymbolInfo;
import app.cache.company.model.TradeRecord;
import app.cache.company.model.TradingPair;
import e.a.a.a.g.e.g.e.h.h.subscription.CompanyEventResponse;
import app.cache.company.updater.CompanyCacheService;
import app.cache.company.updater.CompanyState;
import app.cache.company.updater.IndexedMapSupplier;
import app.cache.company.updater.OrderGroupIdExtractor;
import app.cache.company.updater.SummarySupplier;
import app.cache.company.updater.SymbolMapSupplier;
import app.client.api.MarketDataApi;
import app.client.impl.VersionUtils;
import app.key.GroupScope;
import app.service.ServiceBase;
import app.util.cache.FlaggedList;
import app.util.core.IteratorUtils;
import app.util.core.ListUtils;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.rpc.annotation.RpcServiceMethod;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Client of the company service.
 * 
 * <p>Plain queries go to the service directly; group queries are answered from
 * {@link CompanyCacheService} instances, which are kept current by pushed company events.</p>
 */
public class CompanyCacheClient extends ServiceBase implements MarketDataApi {

	/**
	 * Creates the company service client.
	 */
	public CompanyCacheClient() {
		super(CompanyServiceProtoV3.class, CompanyServiceProtoV3.getDescriptor());
	}

	@Override
	public ListenableFuture<FlaggedList<TradeRecord>> fetchHistory(Long sequence, int maxResults) {
		byte companyId = protocol;
		CompanyServiceProtoV3.IterateSignalsRequest.Builder requestBuilder = CompanyServiceProtoV3.IterateSignalsRequest.newBuilder();
		requestBuilder.setCompanyId(companyId);
		requestBuilder.setLimit(maxResults);
		if (sequence != null) {
			requestBuilder.setId(sequence);
		}
		return invoke(requestBuilder.build(), new SignalsMapper(this, maxResults));
	}

	@Override
	public ListenableFuture<List<Notice>> fetchTrades(long fromTimestamp, long toTimestamp) {
		byte companyId = protocol;
		CompanyServiceProtoV3.GetIndicatorsRequest request = CompanyServiceProtoV3.GetIndicatorsRequest.newBuilder()
			.setCompanyId(companyId)
			.setFrom(fromTimestamp)
			.setTo(toTimestamp)
			.build();
		return invoke(request, new IndicatorsMapper(this));
	}

	@Override
	public ListenableFuture<Map<Short, SymbolInfo>> fetchDepthBySide(GroupScope request) {
		CompanyCacheService cacheService = cache.getOrCreate(request, this);
		return cacheService.submit(new SymbolMapSupplier(cacheService));
	}

	@Override
	public ListenableFuture<PositionSummary> fetchStats(GroupScope request) {
		CompanyCacheService cacheService = cache.getOrCreate(request, this);
		return cacheService.submit(new SummarySupplier(cacheService));
	}

	@Override
	public ListenableFuture<ProductCatalog> fetchStrength(StrengthQueryPeriod period) {
		byte companyId = protocol;
		CompanyServiceProtoV3.GetStrengthsRequest request = CompanyServiceProtoV3.GetStrengthsRequest.newBuilder()
			.setCompanyId(companyId)
			.setPeriod(period.getValue())
			.build();
		return invoke(request, new StrengthsMapper(this));
	}

	@Override
	public ListenableFuture<CompanyEventResponse> fetchTicker(GroupScope request) {
		return invoke(
			CompanyServiceProtoV3.SubscribeCompanyEventRequest.newBuilder()
				.setGroupId(request.toProto())
				.build(),
			new SubscribeEventMapper(this));
	}

	@Override
	public ListenableFuture<Map<Integer, TradingPair>> fetchDepthByPrice(GroupScope request) {
		CompanyCacheService cacheService = cache.getOrCreate(request, this);
		return cacheService.submit(new IndexedMapSupplier(cacheService));
	}

	@Override
	public ListenableFuture<FlaggedList<NewsItem>> fetchQuotes(Long sequence, int maxResults) {
		byte companyId = protocol;
		CompanyServiceProtoV3.IterateNewsRequest.Builder requestBuilder = CompanyServiceProtoV3.IterateNewsRequest.newBuilder();
		requestBuilder.setCompanyId(companyId);
		requestBuilder.setLimit(maxResults);
		if (sequence != null) {
			requestBuilder.setId(sequence);
		}
		return invoke(requestBuilder.build(), new NewsMapper(this, maxResults));
	}

	/**
	 * Handles server-pushed company events (CompanyEvent).
	 * 
	 * <p>Applies the event to every {@link CompanyCacheService} that matches it,
	 * replacing its cached company state.</p>
	 * 
	 * @param protoEvent Server CompanyEvent payload
	 */
	@RpcServiceMethod(name = "CompanyEvent")
	public void onEvent(final CompanyServiceProtoV3.CompanyEvent protoEvent) {
		// Each cache service is checked on its own, and the proto event is converted again for
		// every service before matches decides whether it applies.
		for (CompanyCacheService cacheService : IteratorUtils.asIterable(cache.channels.values().iterator())) {
			CompanyEvent event = CompanyEvent.fromEvent(protoEvent);
			if (!cacheService.matches(event)) {
				continue;
			}
			CompanyState currentState = cacheService.state2;
		// A matching service must already hold a state. If state2 is still null, requireNonNull
		// throws, and the services after it in the loop get no update from this event.
		Objects.requireNonNull(currentState);
			final CompanyState newState;
			// A full snapshot builds a fresh state and drops everything cached before, so nothing
			// is merged.
			if (event.fullSnapshot) {
				newState = CompanyState.fromEvent(event);
			}
			else {
				// Copy-on-write: clone state to prevent race conditions with concurrent readers
				CompanyState nextState = currentState.copy();
				List<TradingPair> indicators = event.conversions;
				// The summary is replaced only when VersionUtils.isNotNewer accepts the cached
				// summary against the event's group.
				if (VersionUtils.isNotNewer(nextState.summary, event.group)) {
					nextState.summary = event.group;
				}
				// Symbols are merged into the copied map, keyed by symbolId. The published map is
				// not touched until the new state is assigned.
				VersionUtils.mergeNewer(OrderGroupIdExtractor.INSTANCE, nextState.symbols, event.products);
				
		// Trading pairs are not merged. A non-empty list replaces the whole map, indexed by
		// computeKey, and an empty list keeps the copied map as it was.
		if (!ListUtils.isEmpty(indicators)) {
					nextState.entriesById = VersionUtils.indexByKey(TradingPair::computeKey, indicators);
				}
				newState = nextState;
			}
			// Writing the volatile field publishes the finished state in one step. Readers that
			// still hold the previous state keep seeing its unchanged maps.
			cacheService.state2 = newState;
		}
	}

	@Override
	public ListenableFuture<PriceBook> fetchSummary(Long sequence, int maxResults) {
		byte companyId = protocol;
		CompanyServiceProtoV3.GetHeatmapsRequest.Builder requestBuilder = CompanyServiceProtoV3.GetHeatmapsRequest.newBuilder();
		requestBuilder.setCompanyId(companyId);
		requestBuilder.setLimit(maxResults);
		return invoke(requestBuilder.build(), new HeatmapsMapper(this));
	}
}
