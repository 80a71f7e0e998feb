/*
 * Session that hosts the splash screen. Its constructor injects a SplashUtilityController through
 * the app component and applies the default view settings. onSetup adopts the parent model or a
 * new SplashModel and shows it in a SplashFragment inside the main section's android.R.id.content
 * container. The controller is exposed as the child that prepares that model.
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

public class SplashScreen extends AbstractSession {

    public static final RecordIdentity	SCREEN_ID	= ViewIds.of("view.utility.splash");

    public SplashUtilityController		controller;

    public SplashScreen() {
        super(SCREEN_ID);

        // Inject.
        ((AppComponent) SharedHolder.shared).splashScreenInjector.injectMembers(this);

        // Configure.
        metadata.putAll(ViewConfig.defaultSettings());
        // Put after putAll so this value overrides any default ViewConfig.defaultSettings supplies
        // for the key.
        metadata.put("upgrade_on_restart", Boolean.FALSE);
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
        // Model.
        this.model = adoptModel(parentModel == null ? new SplashModel() : parentModel);

        // View.
        view = createFragment(SplashFragment.class.getName(), this.model);
    }
}
