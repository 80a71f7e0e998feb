/*
 * Session that hosts the pricing speed screen. On construction it injects its controller through
 * the shared app component and sets the cacheable and recover_on_connected flags. On setup it
 * adopts the given model, or a new PricingSpeedModel, and creates a ChartFragment for that model.
 */
package app.chart.order;

import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.session.model.Model;
import app.session.model.ModelListener;
import app.session.model.Record.RecordIdentity;
import app.request.session.AbstractSession;
import view.registry.ViewIds;

public class PricingSpeedView extends AbstractSession {

    public static final RecordIdentity VIEW_ID = ViewIds.of("view.pricing.speed");

    public PricingSpeedController controller;

    public PricingSpeedView() {
        super(VIEW_ID);

        ((AppComponent)SharedHolder.shared).pricingSpeedViewInjector.injectMembers(this);

        metadata.put("cacheable", true);
        metadata.put("recover_on_connected", true);
    }

    @Override
    public void onSetup(RecordIdentity rid, Model model) {

        this.model = adoptModel(model != null ? model : new PricingSpeedModel());
        view = createFragment(ChartFragment.class.getName(), this.model);
    }

    @Override
    public ModelListener getChild() {
        // The injected controller serves as this session's child listener.
        return controller;
    }
}
