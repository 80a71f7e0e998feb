package app.cache.company.updater;

import app.chart.model2.Supplier;
import lombok.RequiredArgsConstructor;

/**
 * Supplies the cached symbols (by id) of a cache service.
 */
@RequiredArgsConstructor
public final class SymbolMapSupplier implements Supplier {

	public final CompanyCacheService owner;

	@Override
	public Object get() {
		// Reads state2 at call time, so the result is the last published state.
		return owner.state2.symbols;
	}
}
