/*
 * Pairs a symbol with its current and previous quote, which both quote adapters compare.
 */
package app.market.quotes;

import app.chart.model.ChartQuote;
import app.mobile.settings.CandleSet;

public final class QuoteItem {

	public CandleSet	item;
	public ChartQuote	currentQuote;
	public ChartQuote	previousQuote;

	public QuoteItem(CandleSet item) {
		this.item = item;
	}
}
