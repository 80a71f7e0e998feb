package app.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.customer.identity.AccountController;
import app.start.AppRun;

import jp.lightfx.fx.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Navigation: a logged-out order asks to log in and its Ok opens the login screen; the tab strip hides on the code
 * screen, also back from the background, and returns after the login; a logged-in user who taps through the tabs
 * stays logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    @Test
    public void tappingTabsKeepsTheSession() throws Exception {
        ActivityController<? extends Activity> app = AppRun.start();
        Activity activity = app.get();
        assertTrue(AppRun.runUntil(() -> AppRun.texts(activity).contains("USD/JPY"), 30000));
        AppRun.tap(activity, "USD/JPY");
        assertTrue("no login prompt for a logged-out order: " + AppRun.dialog(), AppRun.runUntil(() -> AppRun.dialog().contains("Ok"), 10000));
        AppRun.tapInDialog("Ok");
        assertTrue("Ok did not open the login screen", AppRun.runUntil(() -> AppRun.find(activity, R.id.h0) != null, 10000));
        AppRun.type(activity, R.id.gv, "secure");
        AppRun.type(activity, R.id.h1, "secure1234");
        AppRun.tap(activity, "Login");
        assertTrue("no code screen: " + AppRun.screens(activity), AppRun.runUntil(() -> AppRun.find(activity, R.id.h_) != null, 15000));
        assertFalse("the tab strip shows on the code screen: " + AppRun.texts(activity), AppRun.texts(activity).contains("Tab quote"));
        app.pause().stop();
        AppRun.runFor(2000);
        app.restart().resume();
        AppRun.runFor(1000);
        assertFalse("the tab strip shows on the code screen after the background: " + AppRun.texts(activity), AppRun.texts(activity).contains("Tab quote"));
        AppRun.type(activity, R.id.h_, "246810");
        AppRun.find(activity, R.id.hg).performClick();
        assertTrue("not logged in: " + AppRun.texts(activity), AppRun.runUntil(() -> AppRun.texts(activity).contains("Tab portfolio"), 30000));
        for (String tab : new String[] {"Tab portfolio", "Tab menu", "Tab bulletin", "Tab speed", "Tab quote"}) {
            assertTrue(tab + " not shown: " + AppRun.texts(activity), AppRun.tap(activity, tab));
            AppRun.runFor(2000);
            assertTrue("logged out after " + tab + ": " + AppRun.texts(activity), AppRun.texts(activity).contains("Tab portfolio"));
            assertFalse("the login tab is offered to a logged-in user after " + tab, AppRun.texts(activity).contains("Tab login"));
        }
        assertTrue("the session ended", new AccountController().accountSession.isActive());
    }
}
