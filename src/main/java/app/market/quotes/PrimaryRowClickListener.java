/*
 * Opens an order for a primary quote row's symbol when the row is tapped: dispatchClick takes the
 * board fragment's parent as a TradePanelFragment and passes it the symbol id.
 */
package app.market.quotes;

import android.view.View;

import app.chart.model.ChartQuote;
import app.chart.order.TradePanelFragment;
import app.mobile.settings.CandleSet;
import app.ui.view.support.ViewUtils;

public class PrimaryRowClickListener extends ViewUtils.DebouncedClickListener {
	public final PrimaryQuoteAdapter	adapter;
	public final CandleSet		item;
	public final ChartQuote	quote;

	public PrimaryRowClickListener(PrimaryQuoteAdapter adapter, CandleSet item, ChartQuote quote) {
		super();
		this.adapter = adapter;
		this.item = item;
		this.quote = quote;
	}

	@Override
	public void dispatchClick(View itemView) {
		// A parent that is not a TradePanelFragment makes this cast throw ClassCastException.
		TradePanelFragment panel = (TradePanelFragment) adapter.provider.getParentFragment();
		panel.placeOrder(item.getSymbolId());
	}
}
