package app.cache.company.updater;

import app.client.api.MarketDataApi;
import app.client.impl.AsyncTask;
import app.key.GroupScope;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cache of one group's company data (summary, symbols, trading pairs).
 * 
 * Filled from the company event subscription and kept current by pushed events.
 */
public class CompanyCacheService extends AsyncTask {

	public static final Logger log = LoggerFactory.getLogger(CompanyCacheService.class);

	public final GroupScope request;
	public final MarketDataApi client;
	/**
	 * Null until the subscription succeeds. onEvent replaces it whole and never changes it in
	 * place.
	 */
	public volatile CompanyState state2;

	public CompanyCacheService(final GroupScope request, final MarketDataApi client) {
		super("service.cache.company");
		this.request = request;
		this.client = client;
	}

	@Override
	public void start(final Promise promise) {
		// SubscribeCallback later completes or fails the promise, depending on the subscribe
		// reply.
		client.fetchTicker(request).addListener(new SubscribeCallback(this, promise));
	}
}
