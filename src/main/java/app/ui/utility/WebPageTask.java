/*
 * Session that shows a web page. It holds a WebPageRequest model, creates an
 * InjectedWebViewFragment as its view and exposes the injected TicketUrlProcessor as its child.
 */
package app.ui.utility;

import app.bulletin.CompanyMenuViewController;
import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.request.session.AbstractSession;
import app.session.model.Model;
import app.session.model.ModelListener;
import app.session.model.Record.RecordIdentity;
import view.registry.ViewConfig;

public class WebPageTask extends AbstractSession {

    public TicketUrlProcessor ticketProcessor;

    public WebPageTask(final RecordIdentity identity) {
        super(identity);
        ((AppComponent) SharedHolder.shared).webPageTaskInjector.injectMembers(this);
        metadata.putAll(ViewConfig.defaultSettings());
    }

    @Override
    public void onSetup(final RecordIdentity identity, final Model model) {
        // A null model is replaced by an empty WebPageRequest, so the fragment always gets a
        // model.
        this.model = adoptModel(null == model ? new WebPageRequest() : model);
        this.view = createFragment(InjectedWebViewFragment.class.getName(), this.model);
    }

    @Override
    public ModelListener getChild() {
        return ticketProcessor;
    }

    @Override
    public boolean isPaused() {
        // Looks up a child under source when it is set, and under CompanyMenuViewController.KEY
        // otherwise. The result is true if a child is found.
        return (null != source ? null != findChild(sessionId, source, null) : null != findChild(sessionId, CompanyMenuViewController.KEY, null));
    }

    @Override
    public RecordIdentity getOwnerId() {
        return null;
    }
}
