/*
 * Debounced click target for OrderEntryView's sellRow: it reaches the order panel fragment through
 * the view's listener and opens that fragment's grid dialog for the current instrument's PageSet,
 * wiring item clicks back to the same fragment.
 */
package app.chart.orderpanel;

import android.view.View;

import app.trading.order.ItemClickListener;
import app.trading.order.OrderPanelFragment2;
import app.trading.order.OrderTicket;
import app.trading.order.PresenterHolder;
import app.chart.model2.ValueVisitor;
import app.mobile.settings.CandleSet;
import app.pagecache.model.PageSet;

final class OpenOrderCallback implements ValueVisitor {

        private final OrderEntryView view;

        OpenOrderCallback(OrderEntryView view) {this.view = view;}

        @Override
        public final void accept(Object received) {
            final OrderEntryView view = this.view;
            View btn = (View) received;

            final OrderEntryView.OrderEntryListener listener = view.listener;
            // With no listener there is no fragment to reach; a set listener is cast to
            // PresenterHolder to get its presenter.
            if (listener == null) return;

            final OrderPanelFragment2 fragment = ((PresenterHolder) listener).presenter;
            // The dialog opens only when the fragment reports itself refreshable and its model's
            // status reports isFledged.
            if (!fragment.isRefreshable() || !fragment.getModel().getStatus().isFledged()) return;

            final OrderTicket model = (OrderTicket) fragment.getModel();
            // The page set is looked up by the ticket's instrumentId in its orderMap.
            final PageSet current = CandleSet.forSymbol(model.orderMap, model.instrumentId);
            fragment.gridDialog.showGrid(current, new ItemClickListener(fragment));
        }
    }
