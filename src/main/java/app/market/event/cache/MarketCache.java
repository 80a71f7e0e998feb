package app.market.event.cache;

import app.client.api.AssetApi;
import app.client.impl.AsyncTask;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the latest market snapshot. SubscribeCallback and onEvent replace it whole rather than
 * mutating it.
 */
public class MarketCache extends AsyncTask
{
	public static final Logger LOG = LoggerFactory.getLogger(MarketCache.class);

	public final AssetApi service;

	/**
	 * Volatile so readers see each newly published snapshot without locking.
	 */
	public volatile MarketSnapshot snapshot;

	public MarketCache(final AssetApi service)
	{
		super("service.cache.market");
		this.service = service;
	}

	/**
	 * Subscribes to market events; the callback loads the initial snapshot and completes the listener.
	 */
	@Override
	public void start(final Promise listener)
	{
		this.service.fetchBalance().addListener(new SubscribeCallback(this, listener));
	}
}
