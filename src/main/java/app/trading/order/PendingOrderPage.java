/*
 * Session page for the pending order view, owned by the company menu view. Its constructor injects
 * the controller through the shared app component, then marks the page cacheable and to be
 * recovered on connect. onSetup adopts the given model, or a new PendingOrderModel, and creates an
 * OrderFragment over it. getChild returns the injected controller as the model listener.
 */
package app.trading.order;

import app.bulletin.CompanyMenuViewController;
import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.request.session.AbstractSession;
import app.session.model.Model;
import app.session.model.ModelListener;
import app.session.model.Record.RecordIdentity;
import view.registry.ViewIds;

public class PendingOrderPage extends AbstractSession {

    public static final RecordIdentity PENDING_ORDER_KEY = ViewIds.of("view.trading.pending_order");
    public PendingOrderController controller;

    public PendingOrderPage() {
        super(PENDING_ORDER_KEY);
        ((AppComponent) SharedHolder.shared).pendingOrderPageInjector.injectMembers(this);
        this.metadata.put("cacheable", Boolean.TRUE);
        this.metadata.put("recover_on_connected", Boolean.TRUE);
    }

    @Override
    public RecordIdentity getOwnerId() {
        return CompanyMenuViewController.KEY;
    }

    @Override
    public ModelListener getChild() {
        return this.controller;
    }

    @Override
    public void onSetup(RecordIdentity key, Model model) {
        // A null model is replaced with an empty PendingOrderModel whose subscription already
        // exists.
        if (model == null) {
            model = new PendingOrderModel();
        }

        this.model = adoptModel(model);
        this.view = super.createFragment(OrderFragment.class.getName(), this.model);
    }

    @Override
    public boolean isPaused() {
        // The page counts as paused whenever this session has a child under the company menu key.
        return findChild(this.sessionId, CompanyMenuViewController.KEY, null) != null;
    }
}
