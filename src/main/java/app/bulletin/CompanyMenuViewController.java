/*
 * Session for the company menu view. It gets its controller by member injection and marks itself
 * cacheable in its metadata. On setup it binds a BoundPingListScreen fragment to the adopted
 * model.
 */
package app.bulletin;

import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.request.session.AbstractSession;
import app.session.model.Model;
import app.session.model.ModelListener;
import app.session.model.Record.RecordIdentity;
import view.registry.ViewConfig;
import view.registry.ViewIds;

public class CompanyMenuViewController extends AbstractSession {
    public static final RecordIdentity KEY = ViewIds.of("view.company.menu");

    public CompanyMenuController controller;

    public CompanyMenuViewController() {
        super(KEY);
        ((AppComponent) SharedHolder.shared).companyMenuInjector.injectMembers(this);
        metadata.putAll(ViewConfig.defaultSettings());
        // Added after the defaults, so this entry overrides any cacheable default.
        metadata.put("cacheable", Boolean.TRUE);
    }

    @Override
    public ModelListener getChild() {
        return controller;
    }

    @Override
    public void onSetup(RecordIdentity identity, Model model) {
        // A null model becomes an empty CompanyMenuModel, the type the controller's prepare casts
        // to.
        this.model = adoptModel(model == null ? new CompanyMenuModel() : model);
        view = createFragment(BoundPingListScreen.class.getName(), this.model);
    }
}
