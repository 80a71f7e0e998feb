package app.chart.orderpanel;

import app.chart.model.ChartQuote;

import java.util.Map;

/** Represents input state of the quote panel. */
public class QuoteState {

    /**
     * Compared with the view's last id. A change resets the cached quote.
     */
    public Short selectedId;

    /**
     * Keyed by the same id as selectedId.
     */
    public Map<Short, ChartQuote> quotes;

    public QuoteState() {}

    public QuoteState(Short selectedId) {
        this.selectedId = selectedId;
    }
}
