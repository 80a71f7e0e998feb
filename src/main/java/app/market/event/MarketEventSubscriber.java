/*
 * Keeps a client-side market snapshot current over RPC. fetchBalance sends the subscribe request,
 * fetchBalanceByCurrency lazily creates the shared MarketCache in currentChannel and asks it for
 * symbol pages, and the MarketEvent method applies each pushed event to that cache by replacing or
 * merging its snapshot.
 */
package app.market.event;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.MarketServiceProtoV3;

import app.client.api.AssetApi;
import app.client.impl.VersionUtils;
import app.market.event.cache.MarketCache;
import app.market.event.cache.MarketPagesSupplier;
import app.market.event.cache.MarketSnapshot;
import app.market.event.cache.SymbolIdKeyFunction;
import app.market.event.convert.MarketEventData;
import app.market.event.model.SymbolInfo;
import pricing.market.MarketEventPayload;
import app.service.ClientCache;
import app.service.ServiceBase;
import app.util.core.IteratorUtils;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.rpc.annotation.RpcServiceMethod;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MarketEventSubscriber extends ServiceBase implements AssetApi
{
	/**
	 * Only the cache already stored in currentChannel is updated; a full snapshot replaces the
	 * stored one, anything else is merged on top of it.
	 */
	@RpcServiceMethod(name = "MarketEvent")
	public void onEvent(final MarketServiceProtoV3.MarketEvent input)
	{
		final MarketCache current = this.cache.currentChannel.get();
		final IteratorUtils.Single single;
		if (current == null)
		{
			single = null;
		}
		else
		{
			final Iterable<?> empty = IteratorUtils.EMPTY;
			single = new IteratorUtils.Single<>(current);
		}
		// With a cache present, the loop visits just that one cache.
		for (final Iterator iterator = IteratorUtils.asIterable(single).iterator(); iterator.hasNext();)
		{
			final MarketCache target = (MarketCache) iterator.next();
			final MarketEventData event = MarketEventData.from(input);
			if (!target.matches(event))
			{
				continue;
			}
			final MarketSnapshot previous = target.snapshot;
			final MarketSnapshot next;
			if (event.fullSnapshot)
			{
				next = MarketSnapshot.from(event);
			}
			else
			{
				// incremental event: merge newer market and symbols into a copy of the current snapshot
				next = new MarketSnapshot();
				// Copying the map rather than editing it keeps the previous snapshot's pages
				// unchanged for readers still holding them.
				next.pages = new HashMap<Short, SymbolInfo>(previous.pages);
				if (VersionUtils.isNotNewer(next.market = previous.market, event.market))
				{
					next.market = event.market;
				}
				VersionUtils.mergeNewer(SymbolIdKeyFunction.INSTANCE, next.pages, event.symbols);
			}
			// Snapshot is volatile, so this single write publishes the fully built snapshot to
			// other threads.
			target.snapshot = next;
		}
	}

	public MarketEventSubscriber()
	{
		super(MarketServiceProtoV3.class, MarketServiceProtoV3.getDescriptor());
	}

	@Override
	public ListenableFuture<MarketEventPayload> fetchBalance()
	{
		// The request has no fields; SubscribeEventMapper decodes the reply into a
		// MarketEventPayload.
		return invoke(MarketServiceProtoV3.SubscribeMarketEventRequest.newBuilder().build(),
				new SubscribeEventMapper(this));
	}

	@Override
	public ListenableFuture<Map<Short, SymbolInfo>> fetchBalanceByCurrency()
	{
		final ClientCache cache = this.cache;
		MarketCache current = cache.currentChannel.get();
		if (current == null)
		{
			// create lazily; compareAndSet keeps a single instance when callers race
			cache.currentChannel.compareAndSet(null, new MarketCache(this));
			// Re-reading after compareAndSet yields whichever instance won, so a losing new
			// MarketCache is just dropped.
			current = cache.currentChannel.get();
		}
		// The supplier reads the cache's snapshot pages, which SubscribeCallback first sets once
		// the cache's start has subscribed.
		return current.submit(new MarketPagesSupplier(current));
	}
}
