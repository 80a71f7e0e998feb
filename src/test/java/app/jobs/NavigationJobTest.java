/*
 * Drives navigation on a 320x470 dp screen. An order tapped while logged out leads through a
 * prompt to the login screen. The code screen hides the tab strip, also after a pause, stop,
 * restart and resume cycle, and each tab tapped after the login keeps the session. Then the menu's
 * header labels and amounts are checked, and its list is dragged by touch events sent to the
 * window. Every row text seen whole during those drags goes into one set, which the last
 * assertions read.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.customer.identity.AccountController;
import app.start.AppRun;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.lightfx.fx.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/**
 * Navigation: a logged-out order asks to log in and its OK opens the login screen; the tab strip hides on the code
 * screen, also back from the background, and returns after the login; a logged-in user who taps through the tabs
 * stays logged in. On a 320x470 dp phone the menu's header reads a label beside each value, its last row the app's
 * version, and with the Setting group open every row is reached by dragging the one list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp")
public class NavigationJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    @Test
    public void tappingTabsKeepsTheSession() throws Exception {
        // start, unlike launch, hands back the ActivityController, so the test can later pause,
        // stop, restart and resume the same activity.
        ActivityController<? extends Activity> app = AppRun.start();
        Activity activity = app.get();
        assertTrue(AppRun.runUntil(() -> AppRun.texts(activity).contains("USD/JPY"), 30000));
        AppRun.tap(activity, "USD/JPY");
        assertTrue("no login prompt for a logged-out order: " + AppRun.dialog(), AppRun.runUntil(() -> AppRun.dialog().contains("OK"), 10000));
        AppRun.tapInDialog("OK");
        assertTrue("Ok did not open the login screen", AppRun.runUntil(() -> AppRun.find(activity, R.id.h0) != null, 10000));
        AppRun.type(activity, R.id.gv, "secure");
        AppRun.type(activity, R.id.h1, "secure1234");
        AppRun.find(activity, R.id.h0).performClick();
        assertTrue("no code screen: " + AppRun.screens(activity), AppRun.runUntil(() -> AppRun.find(activity, R.id.h_) != null, 15000));
        // The tab strip counts as hidden when no "Quotes" text shows anywhere in the activity.
        assertFalse("the tab strip shows on the code screen: " + AppRun.texts(activity), AppRun.texts(activity).contains("Quotes"));
        // Pause then stop, two seconds idle, then restart then resume follows the Activity
        // lifecycle order for going to the background and coming back.
        app.pause().stop();
        AppRun.runFor(2000);
        app.restart().resume();
        AppRun.runFor(1000);
        assertFalse("the tab strip shows on the code screen after the background: " + AppRun.texts(activity), AppRun.texts(activity).contains("Quotes"));
        AppRun.type(activity, R.id.h_, "246810");
        AppRun.find(activity, R.id.hg).performClick();
        assertTrue("not logged in: " + AppRun.texts(activity), AppRun.runUntil(() -> AppRun.texts(activity).contains("Portfolio"), 30000));
        // For each tab, the tap must find its label, two seconds pass, and then "Portfolio" must
        // still show and "Log in" must not.
        for (String tab : new String[] {"Portfolio", "Menu", "Markets", "Trade", "Quotes"}) {
            assertTrue(tab + " not shown: " + AppRun.texts(activity), AppRun.tap(activity, tab));
            AppRun.runFor(2000);
            assertTrue("logged out after " + tab + ": " + AppRun.texts(activity), AppRun.texts(activity).contains("Portfolio"));
            assertFalse("the login tab is offered to a logged-in user after " + tab, AppRun.texts(activity).contains("Log in"));
        }
        assertTrue("the session ended", new AccountController().accountSession.isActive());

        AppRun.tap(activity, "Menu");
        // Index 3 ending in " USD" is taken as the amounts having loaded; until then the header
        // may be missing or its text list too short.
        assertTrue("no account amounts in the menu: " + AppRun.texts(activity), AppRun.runUntil(() ->
                AppRun.find(activity, R.id.fp) != null && AppRun.texts(AppRun.find(activity, R.id.fp)).get(3).endsWith(" USD"), 10000));
        List<String> header = AppRun.texts(AppRun.find(activity, R.id.fp));
        // The labels sit at even indexes 0, 2, 4, 6 and 8, so each value follows its label; index
        // 7 is the value after "Equity" at index 6.
        assertEquals("header " + header, List.of("Effective leverage", "Free margin", "Required margin", "Equity", "Margin level"),
                List.of(header.get(0), header.get(2), header.get(4), header.get(6), header.get(8)));
        assertTrue("no amount beside its label: " + header, header.get(7).endsWith(" USD"));
        RecyclerView list = AppRun.find(activity, R.id.g5);
        Set<String> reached = new HashSet<>();
        // onScreen runs before each drag, so rows shown at the start count too. Once i reaches 10
        // the && stops early, so rows shown after the tenth drag are not recorded.
        for (int i = 0; i < 10 && !onScreen(list, reached).contains("Settings"); i++) {
            dragUp(activity, list);
        }
        // Touching the first TextView that reads exactly "Settings" opens that group inside the
        // same list.
        View setting = AppRun.first(list, view -> view instanceof TextView && "Settings".contentEquals(((TextView) view).getText()));
        SettingsJobTest.touch(setting);
        AppRun.runFor(1000);
        // This second sweep adds to the same set, so rows seen before the group opened still
        // count.
        for (int i = 0; i < 10 && !onScreen(list, reached).contains("Version 1.2.16"); i++) {
            dragUp(activity, list);
        }
        // Each row only has to have been seen whole at some point in either sweep, not all at
        // once.
        assertTrue("rows not reached by dragging: " + reached, reached.containsAll(List.of("Logout", "Settings", "Order", "Channel", "Manual", "Version 1.2.16")));
        Rect shown = new Rect();
        // The list's visible height must equal its full height, so an outer scroll that clips it
        // fails.
        assertTrue("the list scrolls inside another scroll", list.getGlobalVisibleRect(shown) && shown.height() == list.getHeight());
    }

    /** The texts of the list's rows that show whole in the window now, also added to those reached. */
    private static Set<String> onScreen(RecyclerView list, Set<String> reached) {
        Set<String> texts = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            Rect shown = new Rect();
            // A row counts only when its whole height is visible, so a row cut off at the list's
            // edge adds nothing this time.
            if (row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight()) {
                texts.addAll(AppRun.texts(row));
            }
        }
        // The returned set holds only this look, while reached keeps growing across calls.
        reached.addAll(texts);
        return texts;
    }

    /** A finger's slow drag up by 150 px from near the bottom of the list's shown part, held still before it lifts. */
    private static void dragUp(Activity activity, RecyclerView list) throws InterruptedException {
        Rect shown = new Rect();
        list.getGlobalVisibleRect(shown);
        View window = activity.getWindow().getDecorView();
        float x = shown.centerX();
        // Starting 10 px above the shown bottom keeps the touch inside the list even when the list
        // runs past the window.
        float y = shown.bottom - 10;
        long start = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 15 px, 20 ms apart, bring the finger up 150 px in about 200 ms, all under
        // the same down time.
        for (int step = 1; step <= 10; step++) {
            AppRun.runFor(20);
            window.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - 15 * step, 0));
        }
        // The 200 ms hold and the repeated last position leave almost no speed at the lift, so the
        // list moves about 150 px without a fling.
        AppRun.runFor(200);
        window.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - 150, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - 150, 0));
        AppRun.runFor(500);
    }
}
