/*
 * Session for the tab screen at TAB_ID, the target that NavigateRunnable dispatches to. Its
 * constructor injects a TabController through the app component and marks the screen cacheable.
 * onSetup adopts the parent model or a new TabModel and shows it in an InjectedTabListFragment
 * inside android.R.id.content. The controller is exposed as the child that fills that model.
 */
package app.ui.utility;

import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.session.model.Model;
import app.session.model.ModelListener;
import app.session.model.Record.RecordIdentity;
import app.request.session.AbstractSession;
import view.registry.ViewConfig;
import view.registry.ViewIds;
import app.state.NavigationTarget;

public class TabScreen extends AbstractSession {

	public static final RecordIdentity	TAB_ID	= ViewIds.of("view.utility.tab");
	
	public TabController			controller;
        
	public TabScreen() {
		super(TAB_ID);
                                
		// Inject.
		((AppComponent) SharedHolder.shared).tabScreenInjector.injectMembers(this);

		// Configure.
		metadata.putAll(ViewConfig.defaultSettings());
		// Set after the defaults so this value overrides any default for the key.
		metadata.put("cacheable", Boolean.TRUE);
	}

	@Override
	public NavigationTarget resolveTab() {
		return NavigationTarget.of(NavigationTarget.Section.MAIN, android.R.id.content);
	}

	@Override
	public ModelListener getChild() {
		return controller;
	}

	@Override
	public void onSetup(RecordIdentity viewId, Model parentModel) {
		Model model = (parentModel == null) ? new TabModel() : parentModel;
                
		// Model.
		this.model = adoptModel(model);

		// View.
		view = createFragment(InjectedTabListFragment.class.getName(), this.model);
	}	
}
