package app.cache.company.updater;

import app.cache.company.model.SymbolInfo;
import app.chart.model2.Transformer;

/**
 * Keys symbols by symbolId when pushed symbol updates are merged.
 */
public final class OrderGroupIdExtractor implements Transformer<SymbolInfo, Short> {

	public static final OrderGroupIdExtractor INSTANCE = new OrderGroupIdExtractor();

	@Override
	public Short transform(SymbolInfo value) {
		return value.symbolId;
	}
}
