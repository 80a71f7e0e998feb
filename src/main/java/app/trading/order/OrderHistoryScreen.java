/*
 * Session screen for the order history view. It injects its controller at construction and returns
 * it as the child listener. On setup it adopts the given model, or a new OrderHistoryModel when
 * none is given, and creates a PendingOrderFragment for it.
 */
package app.trading.order;

import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.session.model.Model;
import app.session.model.ModelListener;
import app.session.model.Record.RecordIdentity;
import app.request.session.AbstractSession;
import view.registry.ViewIds;
import app.bulletin.CompanyMenuViewController;

public class OrderHistoryScreen extends AbstractSession {

    public static final RecordIdentity VIEW_ID = ViewIds.of("view.trading.order_history");

    public OrderHistoryController historyController;

    public OrderHistoryScreen() {
        super(VIEW_ID);
        ((AppComponent) SharedHolder.shared).orderHistoryScreenInjector.injectMembers(this);
        metadata.put("cacheable", Boolean.TRUE);
    }

    @Override
    public boolean isPaused() {
        // The screen counts as paused when a child exists under the source identity or, when there
        // is no source, under the company menu key.
        RecordIdentity recordIdentity = source;
        if (recordIdentity != null) {
            return findChild(sessionId, recordIdentity, null) != null;
        }
        return findChild(sessionId, CompanyMenuViewController.KEY, null) != null;
    }

    @Override
    public ModelListener getChild() {
        return historyController;
    }

    @Override
    public void onSetup(final RecordIdentity expectedId, final Model model) {
        Model m = model == null ? new OrderHistoryModel() : model;
        this.model = adoptModel(m);
        String name = PendingOrderFragment.class.getName();
        view = super.createFragment(name, this.model);
    }
}
