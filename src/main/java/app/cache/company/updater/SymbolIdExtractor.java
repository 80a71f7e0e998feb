package app.cache.company.updater;

import app.cache.company.model.SymbolInfo;
import app.chart.model2.Transformer;

/**
 * Also keys by symbolId, so snapshot indexing and merging use the same key.
 */
public final class SymbolIdExtractor implements Transformer<SymbolInfo, Short> {

	public static final SymbolIdExtractor INSTANCE = new SymbolIdExtractor();

	@Override
	public Short transform(SymbolInfo value) {
		return value.symbolId;
	}
}
