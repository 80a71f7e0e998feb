package app.cache.company.updater;

import e.a.a.a.g.e.g.e.h.h.company.CompanyEvent;
import app.cache.company.model.PositionSummary;
import app.cache.company.model.SymbolInfo;
import app.cache.company.model.TradingPair;
import app.chart.model2.Copyable;
import app.client.impl.VersionUtils;
import app.util.core.check.Check;

import java.util.HashMap;
import java.util.Map;

/**
 * Cached company state of one group.
 * 
 * <p>Holds the summary, the symbols and the trading pairs. Updated from server
 * events with copy-on-write.</p>
 * 
 * <h3>Lifecycle:</h3>
 * <ol>
 *   <li>{@link #fromEvent(CompanyEvent)} - Initialize from server snapshot</li>
 *   <li>{@link #copy()} - Create a copy to apply incremental updates to</li>
 * </ol>
 */
public class CompanyState extends VersionUtils implements Copyable<CompanyState> {

	public PositionSummary summary;
	public Map<Short, SymbolInfo> symbols;
	public Map<Integer, TradingPair> entriesById;

	/**
	 * Creates initial state from server snapshot event.
	 * @param event Server event (must be snapshot=true)
	 * @return New cached state
	 */
	public static final CompanyState fromEvent(final CompanyEvent event) {
		// Rejects non-snapshot events. Incremental events must go through copy() and a merge
		// instead.
		Check.check(event.fullSnapshot);
		CompanyState state = new CompanyState();
		state.summary = event.group;
		// The key must stay the one OrderGroupIdExtractor gives (symbolId), or merged updates would
		// not replace snapshot entries.
		state.symbols = VersionUtils.indexByKey(SymbolIdExtractor.INSTANCE, event.products);
		state.entriesById = VersionUtils.indexByKey(TradingPair::computeKey, event.conversions);
		return state;
	}

	/**
	 * Creates shallow copy for copy-on-write pattern.
	 * @return New state instance with cloned maps
	 */
	@Override
	public CompanyState copy() {
		CompanyState state = new CompanyState();
		// Only the maps are new. Their values and the summary are shared with the published state,
		// so entries must be replaced, never changed in place.
		state.symbols = new HashMap<>(symbols);
		state.entriesById = new HashMap<>(entriesById);
		state.summary = summary;
		return state;
	}
}
