/*
 * Session for the verify view under KEY. Construction injects members from the shared AppComponent
 * and loads the default view settings. onSetup adopts the given model, or a new VerifyState when
 * none is given, and then creates a CodeVerifyFragmentWrapper fragment for it. getChild exposes
 * the controller field, and the session reports no owner.
 */
package app.customer.identity;

import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.request.session.AbstractSession;
import app.session.model.Model;
import app.session.model.ModelListener;
import app.session.model.Record.RecordIdentity;
import view.registry.ViewConfig;
import view.registry.ViewIds;

public class VerifyPresenter extends AbstractSession {

	public static final RecordIdentity KEY = ViewIds.of("view.customer.verify");

	public VerifyController controller;
	
	
	public VerifyPresenter() {
			
		super(KEY);
		AppComponent appc = ((AppComponent) SharedHolder.shared);
		appc.membersInjector.injectMembers(this);
		metadata.putAll(ViewConfig.defaultSettings());
	}

	@Override
	public void onSetup(RecordIdentity key, Model s) {
			
			model = adoptModel(s==null?new VerifyState():s);
			this.view=createFragment(CodeVerifyFragmentWrapper.class.getName(), model);
		
		
	}

	@Override
	public ModelListener getChild() {
		return controller;
	}

	@Override
	public RecordIdentity getOwnerId() {
		return null;
	}
	
}
