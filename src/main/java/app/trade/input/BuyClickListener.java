package app.trade.input;

import android.view.View;

import app.chart.model.ChartQuote;
import app.chart.model2.ValueVisitor;
import app.chart.order.TradingChartFragment;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;

/**
 * Forwards a buy-side click to the order screen owner, together with the panel's current book at
 * click time.
 */
public final class BuyClickListener implements ValueVisitor {
    public final SummaryView2 panel;

    public BuyClickListener(SummaryView2 panel) {
        this.panel = panel;
    }

    @Override
    public final void accept(Object value) {
        SummaryView2 panel = this.panel;
        View view = (View) value;
        // Clicks are ignored while no callback is attached. An attached callback must be a
        // TradingChartFragment.SummaryCallback, or the cast fails.
        if (panel.callback != null) {
            SummaryView2.Callback callback = panel.callback;
            Side side = Side.BUY;
            ChartQuote currentBook = panel.currentBook;
            ((TradingChartFragment.SummaryCallback) callback).owner.onSideSelected(side, currentBook);
        }
    }
}
