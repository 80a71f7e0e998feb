/*
 * Reads the pages map of the cache's current snapshot each time get runs, not when the supplier is
 * built.
 */
package app.market.event.cache;

import app.chart.model2.Supplier;

public final class MarketPagesSupplier implements Supplier
{
	public final MarketCache cache;

	@Override
	public final Object get()
	{
		return this.cache.snapshot.pages;
	}

	public MarketPagesSupplier(final MarketCache cache)
	{
		this.cache = cache;
	}
}
