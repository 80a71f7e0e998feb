/*
 * Holds one market's id, trading date, start and end of day and version; getVersion exposes the
 * version for the versioned comparisons and copy duplicates the fields.
 */
package app.market.event.model;

import java.io.Serializable;
import java.util.Date;

import app.chart.model2.ExpireDate;
import app.chart.model2.Versioned;
import app.client.impl.BaseModel;

public final class MarketInfo extends BaseModel implements Versioned, Serializable
{
	public int marketId;

	public ExpireDate date;

	public int version;

	/**
	 * Start of the trading day.
	 */
	public Date sodTime;

	/**
	 * End of the trading day.
	 */
	public Date eodTime;

	@Override
	public String toString()
	{
		// Prints just the class name with empty brackets, e.g. MarketInfo[].
		return this.getClass().getSimpleName() + "[" + "]";
	}

	@Override
	public int getVersion()
	{
		return this.version;
	}

	@Override
	public BaseModel newCopy()
	{
		return this.copy();
	}

	@Override
	public MarketInfo copy()
	{
		final MarketInfo that = new MarketInfo();
		that.marketId = this.marketId;
		// Date and ExpireDate objects are shared, not cloned.
		that.date = this.date;
		that.version = this.version;
		that.sodTime = this.sodTime;
		that.eodTime = this.eodTime;
		return that;
	}
}
