/*
 * Session for the push setting screen, registered under the view.setting.push key. The constructor
 * takes the controller from the shared component's push injector before adding the default view
 * settings, and getChild returns that controller as the model listener. When onSetup gets no
 * model, it adopts a new PushSettingModel, the model that PushSettingController prepares.
 */
package app.setting.order;

import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.request.session.AbstractSession;
import app.session.model.ModelListener;
import app.session.model.Model;
import app.session.model.Record;
import app.bulletin.CompanyMenuViewController;
import view.registry.ViewConfig;
import view.registry.ViewIds;

/**
 * The push notification setting view.
 */
public class PushSettingView extends AbstractSession
{

    public static final Record.RecordIdentity KEY = ViewIds.of("view.setting.push");


    public PushSettingController controller;


    public PushSettingView(){
        super(KEY);

        ((AppComponent) SharedHolder.shared).pushViewInjector.injectMembers(this);
        // Runs after injection, adding the default view settings to this session's metadata.
        metadata.putAll(ViewConfig.defaultSettings());
    }


    @Override
    public boolean isPaused()
    {
        // looks up the source session, or the company menu when there is none
        return null != (null != source ? findChild(sessionId, source, null) : findChild(sessionId, CompanyMenuViewController.KEY, null));
    }

    @Override
    public ModelListener getChild()
    {
        return controller;
    }


    @Override
    public Record.RecordIdentity getOwnerId()
    {
        return null;
    }

    @Override
    public void onSetup(final Record.RecordIdentity key, final Model model)
    {
        this.model = adoptModel((null == model) ? new PushSettingModel() : model);
        // This view shows the push settings in GraphSettingViewFragment.
        view = createFragment(GraphSettingViewFragment.class.getName(), this.model);
    }

}
