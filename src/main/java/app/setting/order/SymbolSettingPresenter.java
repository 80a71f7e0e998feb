/*
 * Session for the symbol settings view. The constructor injects symbolController from the shared
 * app component and marks the session to recover on connect. onSetup adopts or creates the model
 * and builds the screen fragment by class name, and getChild returns the injected controller.
 */
package app.setting.order;

import app.bulletin.CompanyMenuViewController;
import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.request.session.AbstractSession;
import app.session.model.Model;
import app.session.model.ModelListener;
import app.session.model.Record;
import view.registry.ViewIds;

public class SymbolSettingPresenter extends AbstractSession {

    public static final Record.RecordIdentity symbolViewKey = ViewIds.of("view.setting.symbol");

    public SymbolSettingPresenter() {
        super(symbolViewKey);
        ((AppComponent) SharedHolder.shared).symbolSettingInjector.injectMembers(this);
        metadata.put("recover_on_connected", Boolean.TRUE);
    }

    public SymbolSettingController symbolController;

    @Override
    public ModelListener getChild() {
        return symbolController;
    }

    @Override
    public boolean isPaused() {
        Record.RecordIdentity i = source;
        if (null != i) {
            // Without a source the lookup uses the company menu key; the result is true exactly
            // when findChild finds a match.
            return null == findChild(sessionId, i, null) ? false : true;
        } else {
            return null == findChild(sessionId, CompanyMenuViewController.KEY, null) ? false : true;
        }
    }

    @Override
    public Record.RecordIdentity getOwnerId() {
        return null;
    }

    @Override
    public void onSetup(Record.RecordIdentity i, Model m) {
        // A passed model is adopted as is; null gets a fresh SymbolSettingModel.
        model = adoptModel(null == m ? (m = new SymbolSettingModel()) : m);
        view = createFragment(
                MailSettingScreen.class.getName(), (Model) model);
    }
}
