/*
 * Converts a protobuf MarketEvent into plain model objects: every symbol becomes a SymbolInfo, the
 * optional market becomes a MarketInfo, and the event context and snapshot flag become the version
 * and fullSnapshot fields read by the cache code.
 */
package app.market.event.convert;

import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolAlias;
import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolType;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.MarketServiceProtoV3;

import app.chart.model2.ExpireDate;
import app.client.impl.Versioned;
import app.client.proto.DomainProto;
import app.market.event.model.MarketInfo;
import app.market.event.model.SymbolInfo;
import app.util.core.DecimalUtils;
import app.util.core.ListUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MarketEventData extends Versioned
{
	public MarketInfo market;

	public List<SymbolInfo> symbols;

	public static final MarketEventData from(final MarketServiceProtoV3.MarketEvent from)
	{
		final MarketEventData event = new MarketEventData();
		{
			final List<DomainProto.Symbol> symbolsList = from.getSymbolsList();
			final List<SymbolInfo> symbols;
			// Both branches assign a list, so symbols is never null; an empty input yields an
			// empty ArrayList.
			if (ListUtils.isEmpty(symbolsList))
			{
				symbols = new ArrayList<SymbolInfo>(0);
			}
			else
			{
				final int size = symbolsList.size();
				symbols = new ArrayList<SymbolInfo>(size);

				for (final DomainProto.Symbol symbol : symbolsList)
				{
					final SymbolInfo info = new SymbolInfo();
					{
						info.name = symbol.getName();
						// The id is narrowed to short, which keeps only its low 16 bits: an id of
						// 70000 becomes 4464.
						info.symbolId = (short) symbol.getId();
						info.imageId = symbol.getImageId();
						info.version = symbol.getVersion();
						info.counterSymbol = symbol.getCounterSymbol();
						info.contractSymbol = symbol.getContractSymbol();
						info.type = SymbolType.parse((byte) symbol.getType());
						info.scale = DecimalUtils.toBigDecimal(symbol.getScaleBytes());
						// Without a source id the field stays 0, and without an alias SymbolInfo
						// keeps its BASIC default.
						if (symbol.hasSourceId())
						{
							info.sourceId = (short) symbol.getSourceId();
						}

						if (symbol.hasAlias())
						{
							info.alias = SymbolAlias.parse((byte) symbol.getAlias());
						}
					}

					symbols.add(info);
				}
			}
			event.symbols = symbols;
		}
		// When the event has no market, market stays null.
		if (from.hasMarket())
		{
			final MarketInfo market = new MarketInfo();
			{
				final DomainProto.Market m = from.getMarket();
				market.marketId = m.getId();
				market.version = m.getVersion();
				// Date(long) reads the times as milliseconds since the epoch.
				market.sodTime = new Date(m.getSodTime());
				market.eodTime = new Date(m.getEodTime());
				market.date = ExpireDate.of(m.getDate());
			}
			event.market = market;
		}
		event.version = from.getContext();
		event.fullSnapshot = from.getSnapshot();

		return event;
	}
}
