/*
 * Pairs the market info with symbols keyed by symbolId; from builds one from a full-snapshot
 * event, and copy duplicates it.
 */
package app.market.event.cache;

import java.util.HashMap;
import java.util.Map;

import app.chart.model2.Copyable;
import app.client.impl.VersionUtils;
import app.market.event.convert.MarketEventData;
import app.market.event.model.MarketInfo;
import app.market.event.model.SymbolInfo;
import app.util.core.check.Check;

public class MarketSnapshot extends VersionUtils implements Copyable
{
	public static final MarketSnapshot from(final MarketEventData input)
	{
		// Only full-snapshot events may build a snapshot from scratch; incremental ones are merged
		// by MarketEventSubscriber.
		Check.check(input.fullSnapshot);
		final MarketSnapshot output = new MarketSnapshot();
		output.market = input.market;
		output.pages = VersionUtils.indexByKey(SymbolIdFunction.INSTANCE, input.symbols);
		return output;
	}

	public MarketInfo market;

	public Map<Short, SymbolInfo> pages;

	@Override
	public Object copy()
	{
		final MarketSnapshot copy = new MarketSnapshot();
		// The map is new but its SymbolInfo values and the market are shared with the original.
		copy.pages = new HashMap<Short, SymbolInfo>(this.pages);
		copy.market = this.market;
		return copy;
	}
}
