/*
 * Session for the customer identity view. The constructor injects presenter from the shared
 * AppComponent and adds the default view settings to metadata. onSetup adopts the given model, or
 * a new IdentityRequestArgs when it is null, and creates a CustomerLoginFragment for that adopted
 * model.
 */
package app.customer.identity;

import app.request.session.AbstractSession;
import app.session.model.Model;
import app.session.model.ModelListener;
import app.session.model.Record.RecordIdentity;
import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import view.registry.ViewConfig;
import view.registry.ViewIds;

public class IdentityPresenter extends AbstractSession {
    public static final RecordIdentity VIEW_KEY = ViewIds.of("view.customer.identity");

    public IdentityController presenter;

    public IdentityPresenter() {
        super(VIEW_KEY);
        // SharedHolder.shared must already hold an AppComponent when this runs, or the cast or the
        // injector lookup fails.
        AppComponent component = (AppComponent) SharedHolder.shared;
        component.identityInjector.injectMembers(this);
        metadata.putAll(ViewConfig.defaultSettings());
    }
    /** {@inheritDoc} */
    @Override
    public ModelListener getChild() { return presenter; }
    /** {@inheritDoc} */
    @Override
    public RecordIdentity getOwnerId() { return null; }

    @Override
    public void onSetup(RecordIdentity identity, Model model) {
        this.model = adoptModel(model == null ? new IdentityRequestArgs() : model);
        // The fragment gets the adopted model, not the raw argument.
        this.view = createFragment(CustomerLoginFragment.class.getName(), this.model);
    }
}
