/*
 * Debounced click target for the upper button of a QuoteButtonsView: reports Side.BUY with the
 * panel's quote as read at tap time, which is null before any quote arrives, and does nothing
 * without a listener.
 */
package app.chart.orderpanel;

import android.view.View;

import app.chart.model.ChartQuote;
import app.chart.model2.ValueVisitor;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;

final class BuySideCallback implements ValueVisitor {

        private final QuoteButtonsView panel;

        BuySideCallback(QuoteButtonsView panel) {this.panel = panel;}

        @Override
        public final void accept(Object received) {
            final QuoteButtonsView panel = this.panel;
            View btn = (View) received;

            final Side s = Side.BUY;
            final ChartQuote q = panel.quote;
            if (panel.listener != null) panel.listener.onSideSelected(s, q);
        }
    }
