/*
 * Finishes a MarketCache start: it reads the subscribe reply, stores its event version and first
 * snapshot on the cache, then completes or fails the start promise and records the outcome in the
 * cache state.
 */
package app.market.event.cache;

import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.MarketServiceProtoV3;

import app.client.impl.AsyncTask;
import app.market.event.convert.MarketEventData;
import pricing.market.MarketEventPayload;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.rpc.RpcMessageException;

import java.util.concurrent.TimeUnit;

public final class SubscribeCallback implements ListenableFuture.Listener
{
	public final MarketCache cache;

	public final AsyncTask.Promise listener;

	public SubscribeCallback(final MarketCache cache, final AsyncTask.Promise listener)
	{
		this.cache = cache;
		this.listener = listener;
	}

	@Override
	public final void onComplete(final ListenableFuture future)
	{
		final MarketCache cache = this.cache;
		final AsyncTask.Promise listener = this.listener;

		try
		{
			// A zero timeout means get never waits; a failed call or missing value throws into the
			// catch.
			final MarketEventPayload result = (MarketEventPayload) future.get(0L, TimeUnit.MILLISECONDS);
			if (result.result != MarketServiceProtoV3.SubscribeMarketEventResponse.Result.SUCCESS)
			{
				throw new RpcMessageException(result.toString());
			}

			final MarketEventData event = result.event;
			// A reply without an event leaves event null, so this line throws and the start fails.
			cache.sequence = event.version;
			cache.snapshot = MarketSnapshot.from(event);

			listener.complete();
			cache.state = new AsyncTask.State(true);
		}
		catch (final Throwable error)
		{
			listener.fail(error);
			cache.state = new AsyncTask.State(false);
		}
	}
}
