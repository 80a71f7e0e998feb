/*
 * Hosts the app's screens. The constructor injects the event bus into config and the intent
 * handler into navigator. onCreate builds a focusable content root, forces the locale and portrait
 * orientation, registers for bus events and passes the launch intent to the navigator. It then
 * starts a ViewManager as presenter, removes any fragments already attached and opens the splash
 * screen. Screen building and tab lookups go to that presenter, onRestart and onStop signal the
 * tab screen, a PauseEvent on the bus reapplies the locale, and onDestroy undoes the registration
 * and shuts the presenter down.
 */
package app.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.analytics.AnalyticsReporter;
import app.event.bus.Event;
import app.event.bus.events.basic.PauseEvent;
import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.invite.IntentHandler;
import app.state.NavigationTarget;
import app.ui.dialog.FragmentDialog;
import app.session.model.Model;
import app.session.model.Record;
import view.registry.ViewManager;
import app.ui.utility.SplashScreen;
import app.util.core.CollectionUtils;
import app.chart.model2.AbstractTask;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives bus events through onEvent once onCreate has registered it with config.
 */
public class MainActivity extends BaseActivity implements Event.Listener {
    public static final Logger LOG = LoggerFactory.getLogger(MainActivity.class);

    /**
     * Declared as a Record.RecordVisitor but assigned a ViewManager in onCreate, which the casts
     * in buildScreen and findTabScreen depend on; it is null until onCreate runs.
     */
    public Record.RecordVisitor presenter;
    public IntentHandler navigator;

    /**
     * The root content frame, captured by setupFocusView; onDestroy clears its focus listener.
     */
    public FrameLayout contentView;

    /**
     * Injection happens in the constructor, so config and navigator are already set when onCreate
     * uses them; the shared AppComponent must exist before the activity is constructed.
     */
    public MainActivity() {
        super("activity.main");
        ((AppComponent) SharedHolder.shared).mainActivityInjector.injectMembers(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setupFocusView();
        // Passing null makes updateLocale start from the current resource configuration.
        updateLocale(null);

        // Portrait is only requested when it is not already the requested orientation, so the call
        // is skipped when it would change nothing.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Registration is what lets PauseEvent reach onEvent; onDestroy removes it.
        config.register(this);
        navigator.handleInvite(getIntent());

        // The presenter is started before it is used to clear fragments and open the splash
        // screen.
        presenter = new ViewManager(this);
        ((AbstractTask) presenter).start();

        // reset the view state before the first screen is opened
        final ViewManager viewManager = (ViewManager) presenter;
        // Any failure while clearing fragments is logged under the view manager's tag and
        // swallowed, so the splash screen still opens.
        try {
            // Fragments already attached, such as those the fragment manager restores during
            // super.onCreate after a recreate, are removed so the splash screen starts on an empty
            // stack.
            final List<android.support.v4.app.Fragment> manageReferents = viewManager.context.getSupportFragmentManager().getFragments();
            // The transaction is begun only when a non-null entry appears, so a list of
            // nulls does nothing.
            if (!CollectionUtils.isEmpty(manageReferents)) {
                android.support.v4.app.FragmentTransaction cascader = null;
                for (android.support.v4.app.Fragment referent : manageReferents) {
                    if (null == referent) {
                        continue;
                    }
                    if (null == cascader) {
                        cascader = viewManager.context.getSupportFragmentManager().beginTransaction();
                    }
                    cascader.remove(referent);
                }
                // The commit is skipped when the fragment manager has been destroyed; allowing
                // state loss avoids the exception a plain commit raises after state has been
                // saved.
                if (null != cascader) {
                    final android.support.v4.app.FragmentActivity activity = viewManager.context;
                    if (null != activity && !activity.getSupportFragmentManager().isDestroyed()) {
                        cascader.commitAllowingStateLoss();
                    }
                }
            }
        } catch (Throwable e) {
            AnalyticsReporter.logException(viewManager.tag, "reset()", e);
        }
        ((ViewManager) presenter).open2(null, SplashScreen.SCREEN_ID, null);
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
        // Dialogs tied to this activity are dismissed so that they do not outlive it.
        FragmentDialog.dismissAllFor(this);

        if (contentView != null) {
            // Clearing the listener drops the FocusListener, which holds a reference to this
            // activity.
            contentView.setOnFocusChangeListener(null);
        }

        config.unregister(this);
        // The presenter is shut down with a timeout of zero.
        AbstractTask.shutdown(presenter, 0L, TimeUnit.NANOSECONDS);
    }


    @Override
    public Record buildScreen(Record.RecordIdentity tab, Record.RecordIdentity screen, Model data) {
        // Screen creation is delegated to the ViewManager, which returns the opened Record.
        return ((ViewManager) presenter).open2(tab, screen, data);
    }

    /**
     * Makes the root content frame clickable and focusable, including in touch mode, so it can
     * take focus; FocusListener is given this activity.
     */
    public void setupFocusView() {
        contentView = (FrameLayout) findViewById(android.R.id.content);
        contentView.setClickable(true);
        contentView.setEnabled(true);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnFocusChangeListener(new FocusListener(this));
    }

    /**
     * Applies the Japanese locale as the JVM default and on the configuration, resets fontScale to
     * 1.0 and pushes the result into the resources. For example, a system font scale of 1.3
     * becomes 1.0, so text sizes ignore that system setting.
     */
    public void updateLocale(Configuration config) {
        Locale locale = null;
        try {
            final Resources resources = getResources();
            // "ja".split(",") yields one element, so this branch always sets the locale.
            if ("ja".split(",").length <= 1) {
                locale = new Locale("ja");
            }
            if (null == config) {
                config = resources.getConfiguration();
            }
            if (null != locale && config.locale != locale) {
                Locale.setDefault(locale);
                config.locale = locale;
            }
            config.fontScale = 1.0F;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
            resources.getConfiguration();
        } catch (Throwable e) {
            // The log label includes the configuration's locale, or is empty when no configuration
            // was obtained.
            AnalyticsReporter.logException(tag, "setup(" + (null == config ? "" : config.locale) + ")", e);
        }
    }

    @Override
    public void onRestart() {

        super.onRestart();
        // onRestart and onStop both act on the tab screen only when one exists: onRestart calls
        // startAction and onStop calls sendTagged.
        final Record tabPresenter = findTabScreen(NavigationTarget.Section.TAB);
        if (null != tabPresenter) {
            tabPresenter.startAction(Boolean.TRUE);
        }
    }

    @Override
    public void onStop() {

        super.onStop();
        final Record tabPresenter = findTabScreen(NavigationTarget.Section.TAB);
        if (null != tabPresenter) {
            tabPresenter.sendTagged(Boolean.TRUE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        try {
            // Exceptions raised by the base focus handling are logged instead of being propagated.
            super.onWindowFocusChanged(hasFocus);
        } catch (Throwable e) {
            AnalyticsReporter.logException(tag, "focus", e);
        }
    }

    @Override
    public void onEvent(Event event) {
        // Other event types are ignored; a pause reapplies the forced locale and font scale to the
        // current resource configuration.
        if (event instanceof PauseEvent) {
            updateLocale(getResources().getConfiguration());
        }
    }

    @Override
    public Record findTabScreen(NavigationTarget.Section section) {
        // May return null when no tab screen exists; onRestart and onStop check for that.
        return ((ViewManager) presenter).viewForTab(section);
    }
}
