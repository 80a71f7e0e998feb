/*
 * Session for the order setting screen, registered under the view.setting.order key. Its
 * constructor takes the presenter from the shared component's injector and then adds the default
 * view settings; getChild returns that presenter as the model listener. onSetup adopts the given
 * model, or a new OrderSettingState when none is given, and creates a PushSettingFragment for it.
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
 * The order setting view.
 */
public class OrderSettingView extends AbstractSession
{

    public static final Record.RecordIdentity KEY = ViewIds.of("view.setting.order");


    public OrderSettingLoader presenter;


    public OrderSettingView(){
        super(KEY);

        ((AppComponent) SharedHolder.shared).orderViewInjector.injectMembers(this);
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
        return presenter;
    }


    @Override
    public Record.RecordIdentity getOwnerId()
    {
        return null;
    }

    @Override
    public void onSetup(final Record.RecordIdentity key, final Model model)
    {
        // The PushSettingPanel base of that fragment casts this model to OrderSettingState.
        this.model = adoptModel((null == model) ? new OrderSettingState() : model);
        view = createFragment(PushSettingFragment.class.getName(), this.model);
    }

}
