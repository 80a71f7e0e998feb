package app.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.start.AppRun;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Background: a logged-in user who leaves the app and comes back finds the quote list's prices moving again, the
 * logged-in tabs, and no guide of the closed bulletin tab over the quotes;
 * back in the foreground the session pings the broker again.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    private static final String GUIDE = "This chart compares the strength of the picked currencies.";

    @Test
    public void backFromBackgroundThePricesMoveAgain() throws Exception {
        ActivityController<? extends Activity> app = AppRun.start();
        Activity activity = app.get();
        AppRun.logIn(activity);
        AppRun.tap(activity, "Markets");
        assertTrue(AppRun.runUntil(() -> AppRun.texts(activity).contains("Manufacturing PMI"), 30000));
        BulletinJobTest.tapTab(activity, "STRENGTH");
        assertTrue(AppRun.runUntil(() -> AppRun.texts(activity).contains(GUIDE), 10000));
        AppRun.tap(activity, "Quotes");
        assertTrue(AppRun.runUntil(() -> AppRun.texts(activity).contains("USD/JPY"), 10000));

        app.pause().stop();
        AppRun.runFor(3000);
        // at SDK 35 restart() runs onRestart and onStart, as Android does on the way back
        app.restart().resume();
        AppRun.runFor(2000);
        int pings = AppRun.server().pings();
        String back = AppRun.prices(activity, "USD/JPY");
        assertTrue("USD/JPY bid/ask " + back + " did not move after coming back",
                AppRun.runUntil(() -> !AppRun.prices(activity, "USD/JPY").equals(back), 30000));
        List<String> texts = AppRun.texts(activity);
        assertTrue("logged-in tabs gone: " + texts, texts.contains("Portfolio") && !texts.contains("Log in"));
        assertFalse("the bulletin's guide is over the quotes: " + texts, texts.contains(GUIDE));
        assertTrue("no session ping in the foreground", AppRun.runUntil(() -> AppRun.server().pings() > pings, 20000));
    }
}
