/*
 * Holds an OrderPanelFragment2 reference as an OrderEntryView listener; it declares no callbacks
 * itself.
 */
package app.trading.order;

import app.chart.orderpanel.OrderEntryView;

public final class PresenterHolder implements OrderEntryView.OrderEntryListener {
    public final OrderPanelFragment2 presenter;

    public PresenterHolder(OrderPanelFragment2 presenter) {
        this.presenter = presenter;
    }
}
