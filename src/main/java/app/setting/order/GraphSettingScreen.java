/*
 * Session for the graph settings screen, keyed by view.setting.graph. The constructor injects the
 * controller and adds default metadata. onSetup adopts the given model, or a new GraphSettingModel
 * when none is given, and creates the fragment over it.
 */
package app.setting.order;

import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.session.model.Model;
import app.session.model.ModelListener;
import app.session.model.Record;
import app.request.session.AbstractSession;
import view.registry.ViewConfig;
import view.registry.ViewIds;
import app.bulletin.CompanyMenuViewController;

public class GraphSettingScreen extends AbstractSession {

    public static final Record.RecordIdentity SCREEN_KEY = ViewIds.of("view.setting.graph");

    public GraphSettingController controller;

    public GraphSettingScreen() {
        super(SCREEN_KEY);
        ((AppComponent) SharedHolder.shared).screenInjector.injectMembers(this);
        this.metadata.putAll(ViewConfig.defaultSettings());
    }

    @Override
    public boolean isPaused() {
        // Reports whether a child is found under this session: by source when one is set,
        // otherwise by the CompanyMenuViewController key.
        Record.RecordIdentity indexStatistics = this.source;
        if (indexStatistics != null) {
            return findChild(this.sessionId, indexStatistics, null) != null;
        }
        return findChild(this.sessionId, CompanyMenuViewController.KEY, null) != null;
    }

    @Override
    public ModelListener getChild() {
        return this.controller;
    }

    @Override
    public Record.RecordIdentity getOwnerId() {
        return null;
    }

    @Override
    public void onSetup(Record.RecordIdentity id, Model model) {
        // A null model is replaced first, so adoptModel is never given null.
        this.model = adoptModel(model == null ? new GraphSettingModel() : model);
        this.view = createFragment(MailSettingScreenSymbol.class.getName(), this.model);
    }
}
