/*
 * Session screen for modifying an order. It injects its controller, marks itself as cacheable,
 * pinged on open and recovered on reconnect, and builds an order panel view over a
 * ModifyOrderModel. getChild hands the injected controller to the session as its listener.
 */
package app.trading.order;

import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.session.model.ModelListener;
import app.session.model.Model;
import app.session.model.Record;
import app.request.session.AbstractSession;
import view.registry.ViewIds;

public class ModifyOrderFragment extends AbstractSession {

    public static final Record.RecordIdentity SCREEN_ID = ViewIds.of("view.trading.modify_order");

    public ModifyOrderController controller;

    public ModifyOrderFragment() {
        super(SCREEN_ID);

        ((AppComponent) SharedHolder.shared).viewInjector.injectMembers(this);

        metadata.put("cacheable", Boolean.TRUE);
        metadata.put("ping_on_open", Boolean.TRUE);
        metadata.put("recover_on_connected", Boolean.TRUE);
    }

    @Override
    public boolean isPaused() {
        // The screen is paused while a child session exists under this session id for the source
        // screen, or for the place-order screen when no source is set.
        Record.RecordIdentity dependency = this.source != null ? this.source : PlaceOrderView.SCREEN_ID
                ;
        return findChild(this.sessionId, dependency, null) != null;
    }

    @Override
    public ModelListener getChild() {
        return this.controller;
    }

    @Override
    public void onSetup(Record.RecordIdentity source, Model model) {
        // A null model is replaced by a fresh ModifyOrderModel before it goes to adoptModel.
        this.model = adoptModel(model == null ? new ModifyOrderModel() : model);
        this.view = super.createFragment(OrderPanelScreen.class.getName(), this.model);

    }
}
