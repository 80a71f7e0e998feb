/*
 * Screen session for the company bulletin. The constructor registers the screen key, runs member
 * injection and sets the "cacheable" and "recover_on_connected" metadata flags. onSetup then
 * builds the model and the menu fragment view over it.
 */
package app.bulletin;

import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.request.session.AbstractSession;
import app.session.model.Model;
import app.session.model.ModelListener;
import app.session.model.Record;
import view.registry.ViewIds;

public class BulletinFragment extends AbstractSession {

    public static final Record.RecordIdentity screenKey = ViewIds.of("view.company.bulletin");

    public BulletinController presenter;

    @Override
    public ModelListener getChild() {
        return presenter;
    }

    public BulletinFragment() {
        super(screenKey);
        ((AppComponent) SharedHolder.shared).bulletinInjector.injectMembers(this);
        (metadata).put("cacheable", Boolean.TRUE);
        (metadata).put("recover_on_connected", Boolean.TRUE);
    }

    @Override
    public void onSetup(Record.RecordIdentity vid, Model model) {
        // A model passed in is reused, so a restored session keeps its state; a null model gets a
        // fresh BulletinModel.
        this.model = adoptModel(model == null ? new BulletinModel() : model);
        this.view = createFragment(CompanyMenuFragment.class.getName(), this.model);
    }

}
