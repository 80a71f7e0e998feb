/*
 * Maps a SymbolInfo to its symbolId; MarketEventSubscriber uses it as the key when merging
 * incremental symbols into the pages.
 */
package app.market.event.cache;

import app.chart.model2.Transformer;
import app.market.event.model.SymbolInfo;

public final class SymbolIdKeyFunction implements Transformer
{
	public static final SymbolIdKeyFunction INSTANCE = new SymbolIdKeyFunction();

	@Override
	public final Object transform(final Object input)
	{
		return ((SymbolInfo) input).symbolId;
	}
}
