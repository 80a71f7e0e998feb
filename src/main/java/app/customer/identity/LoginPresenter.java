/*
 * Registers the customer login view under VIEW_KEY, gets its LoginController injected from the
 * shared app component, and starts from the default view settings. onSetup adopts the given model,
 * or a new LoginModel when none is given, and creates a LoginFragmentView fragment on it.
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

/**
 * LoginPresenter binds {@link LoginController} with {@link LoginFragmentView}
 * for the customer login view.
 */
public class LoginPresenter extends AbstractSession {
	
	public static final RecordIdentity VIEW_KEY = ViewIds.of("view.customer.login");
	
	public LoginController controller;
	
	public LoginPresenter() {
		super(VIEW_KEY);

		// Injection runs in the constructor, so controller is set before getChild or onSetup can
		// use it.
		AppComponent component = (AppComponent) SharedHolder.shared;
		component.injector.injectMembers(this);
		metadata.putAll(ViewConfig.defaultSettings());
	}
	
	@Override
	public ModelListener getChild() {
		return controller;
	}
	
	@Override
	public void onSetup(RecordIdentity id, Model model) {
		Model model1 = (model != null) ? model : new LoginModel();

		this.model = adoptModel(model1);
		view = createFragment(LoginFragmentView.class.getName(), this.model);
	}

}
