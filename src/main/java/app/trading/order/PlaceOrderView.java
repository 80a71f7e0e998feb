/*
 * Session screen for placing orders. The constructor injects its controller from the shared app
 * component, then marks the session as cacheable, pinged on open and recovered on reconnect.
 * onSetup supplies the model and builds a TradingFragment around it.
 */
package app.trading.order;

import app.request.session.AbstractSession;
import app.session.model.Model;
import app.session.model.ModelListener;
import app.session.model.Record.RecordIdentity;
import view.registry.ViewIds;
import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.chart.order.QuotePresenter;

/**
 * 下单视图
 */
public class PlaceOrderView extends AbstractSession {
    public static final RecordIdentity SCREEN_ID = ViewIds.of("view.trading.place_order");

    public PlaceOrderController controller;

    public PlaceOrderView() {
        super(SCREEN_ID);

        ((AppComponent) SharedHolder.shared).placeOrderViewInjector.injectMembers(this);
        this.metadata.put("cacheable", Boolean.TRUE);
        this.metadata.put("ping_on_open", Boolean.TRUE);
        this.metadata.put("recover_on_connected", Boolean.TRUE);
    }

    @Override
    public boolean isPaused() {
        // Reports paused while a child session exists under sessionId for source. When source is
        // null, it checks for the quote presenter view instead.
        if (source != null) {
            return findChild(sessionId, source, null) != null;
        }
        return findChild(sessionId, QuotePresenter.VIEW_ID, null) != null;
    }

    @Override
    public ModelListener getChild() {
        return controller;
    }

    @Override
    public void onSetup(RecordIdentity source, Model data) {
        // Without incoming data, a fresh OrderTicket with new default subscriptions becomes the
        // model.
        model = adoptModel(data != null ? data : new OrderTicket());
        view = createFragment(TradingFragment.class.getName(), model);
    }
}
