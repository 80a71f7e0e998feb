/*
 * Click callback for one candle-set row. It asks the sentiment fragment behind the adapter's
 * presenter to load sentiments for the row's symbol id.
 */
package app.bulletin.ui;

import app.bulletin.heatmap.SentimentFragment;
import app.chart.model2.ValueVisitor;
import app.mobile.settings.CandleSet;
import app.sentiment.ui.SentimentListView;

public final class IndicatorClickListener implements ValueVisitor {
    public final BarAdapter adapter;
    public final CandleSet item;

    public IndicatorClickListener(
        BarAdapter adapter,
        CandleSet item
    ) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void accept(
        Object view
    ) {
        SentimentListView presenter = adapter.presenter;
        Short id = item.getSymbolId();
        SentimentFragment fragment = presenter.presenter;
        // When presenter.presenter is null, the click does nothing.
        if (fragment != null) {
            fragment.loadSentiments(id, true);
        }
    }
}
