/*
 * Session for the company about view. It gets its controller by member injection and hands it out
 * as the child listener. On setup it binds a BoundSummaryScreen fragment to the adopted model.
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

public class AboutFragment extends AbstractSession {
    public static final RecordIdentity KEY = ViewIds.of("view.company.about");

    public AboutController controller;

    public AboutFragment() {
        super(KEY);
        ((AppComponent) SharedHolder.shared).aboutInjector.injectMembers(this);
        metadata.putAll(ViewConfig.defaultSettings());
    }

    @Override
    public boolean isPaused() {
        // Paused only while a child is found: under source when one is set, otherwise under the
        // company menu view key.
        boolean result = true;
        if (source != null) {
            if (findChild(sessionId, source, null) == null) {
                result = false;
            }
        } else {
            if (findChild(sessionId, CompanyMenuViewController.KEY, null) == null) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public ModelListener getChild() {
        return controller;
    }

    @Override
    public void onSetup(RecordIdentity identity, Model model) {
        // A null model becomes a new EmptyModel.
        this.model = adoptModel(model == null ? new EmptyModel() : model);
        view = createFragment(BoundSummaryScreen.class.getName(), this.model);
    }
}
