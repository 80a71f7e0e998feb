/*
 * Holds a list of bid values and quotes keyed by symbol, with lookup helpers. copy builds its
 * containers through ListUtils.copyOf and MapUtils.copyOf.
 */
package app.cache.company.model;

import app.client.impl.BaseModel;
import app.util.text.Strings;
import app.util.core.ListUtils;
import app.util.core.MapUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class PriceBook extends BaseModel implements Serializable {

	public List<BigDecimal> bids;
	public Map<String, Quotes> quotesBySymbol;

	@Override
	public String toString() {
		return Strings.concat(this.getClass().getSimpleName(), "[", "]");
	}

	@Override
	public BaseModel newCopy() {
		return copy();
	}

	@Override
	public PriceBook copy() {
		PriceBook newInstance = new PriceBook();
		newInstance.bids = ListUtils.copyOf(bids);
		newInstance.quotesBySymbol = MapUtils.copyOf(quotesBySymbol);
		return newInstance;
	}

	/**
	 * Looks up by exact symbol key, and MapUtils.getOrNull gives null for a missing symbol.
	 */
	public Quotes findQuote(String symbol) {
		return MapUtils.getOrNull(quotesBySymbol, symbol);
	}

	/**
	 * Returns the "JPY" entry if present, else the first entry, else null.
	 */
	public final Quotes pickDefaultQuote(Map<String, Quotes> quotesByCurrency) {
		if (MapUtils.isEmptyMap(quotesByCurrency)) {
			return null;
		}
		Quotes trailing = quotesByCurrency.get("JPY");
		if (trailing != null) {
			return trailing;
		}
		// The loop returns on its first pass, so "first" depends on the iteration order of
		// whichever map implementation the caller passes in, not on quotesBySymbol.
		for (Quotes first : quotesByCurrency.values()) {
			return first;
		}
		return null;
	}
}
