/*
 * Maps a SymbolInfo to its symbolId; MarketSnapshot.from uses it to key a full snapshot's pages.
 */
package app.market.event.cache;

import app.chart.model2.Transformer;
import app.market.event.model.SymbolInfo;

public final class SymbolIdFunction implements Transformer
{
	public static final SymbolIdFunction INSTANCE = new SymbolIdFunction();

	@Override
	public final Object transform(final Object input)
	{
		return ((SymbolInfo) input).symbolId;
	}
}
