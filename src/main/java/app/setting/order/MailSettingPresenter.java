/*
 * Session for the mail settings view. The constructor injects mailController from the shared app
 * component and marks the session to recover on connect. onSetup adopts or creates the model and
 * builds the screen fragment by class name, and getChild returns the injected controller.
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

public class MailSettingPresenter extends AbstractSession {

    public static final Record.RecordIdentity mailViewKey = ViewIds.of("view.setting.mail");

    public MailSettingPresenter() {
        super(mailViewKey);
        ((AppComponent) SharedHolder.shared).mailSettingInjector.injectMembers(this);
        metadata.put("recover_on_connected", Boolean.TRUE);
    }

    public MailSettingController mailController;

    @Override
    public ModelListener getChild() {
        return mailController;
    }

    @Override
    public boolean isPaused() {
        Record.RecordIdentity i = source;
        if (null != i) {
            // With no source set, the lookup falls back to the company menu key; either way the
            // result is true exactly when findChild returns non-null.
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
        // A passed model is adopted as is; null gets a fresh MailSettingModel.
        model = adoptModel(null == m ? (m = new MailSettingModel()) : m);
        view = createFragment(
                OrderSettingScreen.class.getName(), (Model) model);
    }
}
