/*
 * Session for the company attention view. The constructor injects its controller through the
 * shared AppComponent and seeds metadata with the default view settings. onSetup uses a new
 * CompanyAttentionModel when none is passed, adopts the model and creates a BulletinPageFragment
 * around it. isPaused reports whether findChild locates a child of this session.
 */
package app.bulletin;

import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.request.session.AbstractSession;
import view.registry.ViewConfig;
import view.registry.ViewIds;
import app.session.model.Model;
import app.session.model.ModelListener;
import app.session.model.Record.RecordIdentity;

public class CompanyAttentionPage extends AbstractSession {

    public static final RecordIdentity screenKey = ViewIds.of("view.company.attention");

    public CompanyAttentionController controller;

    public CompanyAttentionPage() {
        super(screenKey);
        AppComponent component = (AppComponent) SharedHolder.shared;
        component.companyAttentionPageInjector.injectMembers(this);
        this.metadata.putAll(ViewConfig.defaultSettings());
    }

    @Override
    public boolean isPaused() {
        boolean b;
        RecordIdentity sourcekey = source;
        // source takes priority: when it is set, the result depends only on finding that child.
        // CompanyMenuViewController.KEY is the lookup key only when source is null.
        if(sourcekey != null) {
            if(findChild(sessionId, sourcekey, null) == null) {
                b = false;
            }
            else {
                b = true;
            }
            return b;
        }
        if(findChild(sessionId, CompanyMenuViewController.KEY, null) == null) {
            b = false;
        }
        else {
            b = true;
        }
        return b;
    }

    @Override
    public ModelListener getChild() {
        return controller;
    }

    @Override
    public void onSetup(RecordIdentity recordidentity, Model model) {
        // A null model is replaced, so adoptModel and the fragment always receive a model.
        if(model == null) model = new CompanyAttentionModel();
        this.model = adoptModel(model);
        this.view = createFragment(BulletinPageFragment.class.getName(), this.model);
    }
}
