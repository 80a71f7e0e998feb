/*
 * Session for the company news view. The constructor injects its controller through the shared
 * AppComponent and seeds metadata with the default view settings. onSetup uses a new
 * CompanyNewsModel when none is passed, adopts the model and creates a BulletinPagerFragment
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

public class CompanyNewsPage extends AbstractSession {

    public static final RecordIdentity screenKey = ViewIds.of("view.company.news");

    public CompanyNewsController controller;

    public CompanyNewsPage() {
        super(screenKey);
        AppComponent component = (AppComponent) SharedHolder.shared;
        component.companyNewsPageInjector.injectMembers(this);
        this.metadata.putAll(ViewConfig.defaultSettings());
    }

    @Override
    public boolean isPaused() {
        boolean b;
        RecordIdentity sourcekey = source;
        // When source is set, only that child decides the result; BulletinFragment.screenKey is
        // the lookup key only when source is null.
        if(sourcekey != null) {
            if(findChild(sessionId, sourcekey, null) == null) {
                b = false;
            }
            else {
                b = true;
            }
            return b;
        }
        if(findChild(sessionId, BulletinFragment.screenKey, null) == null) {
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
        // A null model is replaced, so the pager fragment always gets a CompanyNewsModel to read
        // items from.
        if(model == null) model = new CompanyNewsModel();
        this.model = adoptModel(model);
        this.view = createFragment(BulletinPagerFragment.class.getName(), this.model);
    }
}
