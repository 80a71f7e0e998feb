package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.guide.GuideTip;
import app.sentiment.ui.StrengthChartView;
import app.start.AppRun;
import app.ui.tooltip.view.LabelView;

import java.text.SimpleDateFormat;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * Company information: the bulletin tab's indicator, strength and heatmap pages show the stand-in's data under
 * their headings and keep what is picked, and a finger taps the first-use guide of the strength and heatmap pages
 * through; the menu's attention and about rows open their pages. A small phone's screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp")
public class BulletinJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    private static final String GUIDE = "This chart compares the strength of the picked currencies.";

    @Test
    public void bulletinPagesShowTheBrokersDataAndKeepWhatIsPicked() throws Exception {
        Activity activity = AppRun.launch();
        // logged out, the strength page's login prompt opens the login screen, where the user logs in
        AppRun.runUntil(() -> AppRun.tap(activity, "Markets"), 30000);
        assertTrue("no login prompt", AppRun.runUntil(() -> AppRun.texts(activity).contains("Login"), 15000));
        tapTab(activity, "STRENGTH");
        draw(activity);
        assertTrue(AppRun.tap(activity, "Login"));
        assertTrue(AppRun.runUntil(() -> AppRun.screens(activity).toString().contains("[view.customer.login]"), 10000));
        AppRun.login(activity, "demo", "demo1234");
        assertTrue(AppRun.runUntil(() -> AppRun.texts(activity).contains("Portfolio"), 30000));
        AppRun.tap(activity, "Markets");
        assertTrue("no indicators: " + AppRun.texts(activity),
                AppRun.runUntil(() -> AppRun.texts(activity).contains("Manufacturing PMI"), 30000));
        assertTrue("the page's foot button does not name the channel settings", AppRun.texts(activity).contains("Channel settings"));

        // fixtures: Manufacturing PMI, previous 47.1, predicted 47.5, result 47.9
        List<String> texts = AppRun.texts(activity);
        int row = texts.indexOf("Manufacturing PMI");
        assertEquals(List.of("Actual", "47.9", "Previous", "47.1", "Forecast", "47.5"),
                texts.subList(row - 6, row));

        // strength: pick one week and confirm; the page reloads for it and keeps it after the tab is left
        tapTab(activity, "STRENGTH");
        assertTrue(AppRun.runUntil(() -> AppRun.texts(activity).contains(GUIDE), 10000));
        assertTrue(AppRun.tap(activity, "Today"));
        assertTrue(AppRun.runUntil(() -> AppRun.dialog().contains("1 week"), 10000));
        assertTrue(AppRun.tapInDialog("1 week"));
        assertTrue(AppRun.tapInDialog("Confirm"));
        // the date reads the chart's newest point: for a week, the 4-hour bar now running
        String newest = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(System.currentTimeMillis() / 14_400_000L * 14_400_000L);
        assertTrue("period not shown: " + AppRun.texts(activity),
                AppRun.runUntil(() -> AppRun.texts(activity).contains("1 week") && newest.equals(startDate(activity)), 15000));
        StrengthChartView chart = AppRun.find(activity, R.id.fi); // drawn, its legend lists the JPY-quoted pairs' currencies
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(Set.of("USD", "EUR", "JPY"), new HashSet<>(AppRun.texts(chart.legendLayout)));
        AppRun.tap(activity, "Quotes");
        assertTrue(AppRun.runUntil(() -> AppRun.texts(activity).contains("Charts") && !AppRun.texts(activity).contains("Ranking"), 10000));
        AppRun.runFor(1000);
        assertFalse("the guide stayed over the quotes: " + AppRun.texts(activity), AppRun.texts(activity).contains(GUIDE));
        AppRun.tap(activity, "Markets");
        assertTrue("bulletin not back: " + AppRun.screens(activity) + AppRun.texts(activity) + AppRun.dialog(),
                AppRun.runUntil(() -> AppRun.texts(activity).contains("Ranking"), 10000));
        AppRun.runFor(2000);
        assertTrue("period not kept: " + AppRun.texts(activity), AppRun.texts(activity).contains("1 week"));
        assertFalse(AppRun.texts(activity).contains("Today"));
        // the guide, back on the page, is tapped through by a finger; then the page scrolls under a drag, its period
        // opens its picker, and a swipe turns to the heatmap
        tapThroughGuide(activity, GUIDE, "Ranking sorts the pairs by strength gap.");
        ScrollView strength = (ScrollView) AppRun.find(activity, R.id.fi).getParent().getParent();
        drag(activity, 100, 300, 100, 150);
        assertTrue("the page did not scroll", strength.getScrollY() > 0);
        SettingsJobTest.touch(AppRun.find(activity, R.id.fd));
        assertTrue("no period picker", AppRun.runUntil(() -> AppRun.dialog().contains("1 week"), 10000));
        assertTrue(AppRun.tapInDialog("Cancel"));
        assertTrue(AppRun.runUntil(() -> AppRun.dialog().isEmpty(), 5000));
        drag(activity, 300, 250, 50, 250);
        int[] at = new int[2];
        AppRun.first(activity.getWindow().getDecorView(), view -> view instanceof TextView && "Map".contentEquals(((TextView) view).getText()))
                .getLocationInWindow(at);
        assertEquals("the swipe did not turn to the heatmap", 0, at[0]);

        // heatmap: each traded currency's tile shows its value; a tapped tile shows it in the details; the slider goes back in time
        assertTrue("no heatmap values: " + AppRun.texts(activity),
                AppRun.runUntil(() -> AppRun.texts(activity).contains("now") && tile(activity, "USD").matches("-?\\d+\\.\\d\\d"), 15000));
        tapThroughGuide(activity, "Tap a tile to see its details.", "Switch between the map and the list here.");
        String gbp = tile(activity, "GBP");
        String now = ((TextView) AppRun.find(activity, R.id.dc)).getText().toString();
        SettingsJobTest.touch(AppRun.first(activity.getWindow().getDecorView(),
                view -> view instanceof TextView && "GBP".contentEquals(((TextView) view).getText())));
        AppRun.runFor(1000);
        assertEquals("GBP", ((TextView) AppRun.find(activity, R.id.d8)).getText().toString());
        assertEquals(gbp, ((TextView) AppRun.find(activity, R.id.da)).getText().toString());
        draw(activity);
        SeekBar slider = AppRun.find(activity, R.id.d5);
        slider.setProgress(slider.getMax() - 12);
        AppRun.runFor(1000);
        String before = ((TextView) AppRun.find(activity, R.id.dc)).getText().toString();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        assertEquals(12 * 3600000L, format.parse(now).getTime() - format.parse(before).getTime());
        // the list toggle shows the list of the five pairs
        AppRun.tap(activity, "Pairs");
        assertTrue("no list of pairs", AppRun.runUntil(() -> AppRun.find(activity, R.id.d2) != null
                && ((RecyclerView) AppRun.find(activity, R.id.d2)).getAdapter().getItemCount() == 5, 5000));

        // one tap switches each tab pair: the list replaces the map, and back; every page's window draws
        AppRun.tap(activity, "Pairs");
        assertTrue("the list did not replace the map", AppRun.find(activity, R.id.d2) != null && AppRun.find(activity, R.id.c5) == null);
        AppRun.tap(activity, "Map");
        assertTrue(AppRun.find(activity, R.id.c5) != null && AppRun.find(activity, R.id.d2) == null);
        AppRun.tap(activity, "Ranking");
        AppRun.tap(activity, "Chart");
        assertTrue("the strength chart did not come back", AppRun.find(activity, R.id.fi) != null && AppRun.find(activity, R.id.ff) == null);
        for (String page : new String[] {"NEWS", "INDICATOR", "STRENGTH", "HEATMAP", "SENTIMENT", "SIGNAL"}) {
            tapTab(activity, page);
            draw(activity);
        }
        assertTrue("a guide tapped through came back", AppRun.first(activity.getWindow().getDecorView(), view -> view instanceof GuideTip) == null);
        // the indicator page's filter is labelled, and a finger's tap on it opens its picker; there two countries
        // ticked by touch leave the page their indicators alone
        tapTab(activity, "INDICATOR");
        SettingsJobTest.touch(AppRun.first(activity.getWindow().getDecorView(),
                view -> view instanceof TextView && "Filter".contentEquals(((TextView) view).getText())));
        assertTrue("no indicator picker: " + AppRun.dialog(), AppRun.runUntil(() -> AppRun.dialog().contains("Importance"), 10000));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        SettingsJobTest.touch(picker.findViewById(R.id.di));
        for (String country : new String[] {"Japan", "Euro area"}) {
            View name = AppRun.first(picker, view -> view instanceof TextView && country.contentEquals(((TextView) view).getText()));
            assertTrue("no " + country + " in the picker: " + AppRun.dialog(), name != null);
            SettingsJobTest.touch(((View) name.getParent()).findViewById(R.id.dj));
        }
        SettingsJobTest.touch(picker.findViewById(R.id.ie));
        assertTrue("not filtered: " + AppRun.texts(activity), AppRun.runUntil(() -> AppRun.texts(activity).contains("Consumer prices y/y"), 10000));
        RecyclerView indicators = (RecyclerView) AppRun.first(activity.getWindow().getDecorView(),
                view -> view instanceof RecyclerView && AppRun.texts(view).contains("Consumer prices y/y"));
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 5; i++) {
            seen.addAll(AppRun.texts(indicators));
            indicators.scrollBy(0, 200);
            AppRun.runFor(200);
        }
        assertTrue("filtered indicators: " + seen, seen.containsAll(List.of("JPY", "EUR", "Manufacturing PMI")) && !seen.contains("USD") && !seen.contains("GBP"));

        // attention and about, from the menu's rows
        AppRun.tap(activity, "Menu");
        assertTrue(AppRun.runUntil(() -> AppRun.find(activity, R.id.g5) != null, 10000));
        scrollTo(activity, "Attention");
        assertTrue(AppRun.tap(activity, "Attention"));
        assertTrue("attention did not open: " + AppRun.screens(activity),
                AppRun.runUntil(() -> AppRun.screens(activity).toString().contains("[view.company.attention]"), 10000));
        assertTrue(AppRun.texts(activity).contains("Attention"));
        assertTrue(AppRun.texts(activity).contains("Important notices for your trading are shown here."));
        AppRun.find(activity, R.id.ij).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.find(activity, R.id.g5) != null, 10000));
        scrollTo(activity, "Company");
        assertTrue(AppRun.tap(activity, "Company"));
        assertTrue("about did not open: " + AppRun.texts(activity), AppRun.runUntil(() ->
                AppRun.texts(activity).contains("Prices shown are indicative and may differ from dealing prices."), 10000));
    }

    /** Taps the bulletin page tab of this type in the tab strip. */
    static void tapTab(Activity activity, String type) throws InterruptedException {
        View tab = AppRun.first(activity.getWindow().getDecorView(), view -> view instanceof LabelView && type.equals(String.valueOf(((LabelView) view).tag)));
        assertTrue("no tab " + type, tab != null && tab.performClick());
        AppRun.runFor(2000);
    }

    /** Taps the guide's steps through by touch, each step's tip whole in the window above the tab strip; the guide is gone then. */
    private static void tapThroughGuide(Activity activity, String... steps) throws InterruptedException {
        for (String step : steps) {
            assertTrue("no guide step " + step, AppRun.runUntil(() -> AppRun.texts(activity).contains(step), 10000));
            GuideTip tip = (GuideTip) AppRun.first(activity.getWindow().getDecorView(), view -> view instanceof GuideTip);
            int[] at = new int[2];
            tip.getLocationInWindow(at);
            int[] strip = new int[2];
            AppRun.find(activity, R.id.x2).getLocationInWindow(strip);
            assertTrue("the tip is not whole in the window: " + at[0] + "," + at[1] + " " + tip.getWidth() + "x" + tip.getHeight(),
                    at[0] >= 0 && at[1] >= 0 && at[0] + tip.getWidth() <= activity.getWindow().getDecorView().getWidth()
                            && at[1] + tip.getHeight() <= strip[1]);
            SettingsJobTest.touch(tip.actionView);
        }
        assertTrue(AppRun.runUntil(() -> AppRun.first(activity.getWindow().getDecorView(), view -> view instanceof GuideTip) == null, 5000));
    }

    /** A finger's drag across the window in ten moves, the window drawn after each as the screen does. */
    private static void drag(Activity activity, float fromX, float fromY, float toX, float toY) throws InterruptedException {
        View window = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
            draw(activity);
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, toX, toY, 0));
        for (int i = 0; i < 20; i++) {
            draw(activity);
            AppRun.runFor(50);
        }
    }

    /** Draws the whole window into a bitmap, as the screen does. */
    static void draw(Activity activity) {
        View window = activity.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The text after the first shown text equal to this currency past the heatmap's toggle: its tile's value. */
    private static String tile(Activity activity, String currency) {
        List<String> texts = AppRun.texts(activity);
        texts = texts.subList(Math.max(0, texts.indexOf("Map")), texts.size());
        int i = texts.indexOf(currency);
        return i < 0 || i + 1 >= texts.size() ? "" : texts.get(i + 1);
    }

    private static String startDate(Activity activity) {
        List<String> texts = AppRun.texts(activity);
        int i = texts.indexOf("Ranking");
        return i < 0 ? "" : texts.get(i + 1);
    }

    /** Drags the menu's list up until a row with this text shows. */
    private static void scrollTo(Activity activity, String text) throws InterruptedException {
        RecyclerView list = AppRun.find(activity, R.id.g5);
        for (int i = 0; i < 20 && !AppRun.texts(activity).contains(text); i++) {
            list.scrollBy(0, 150);
            AppRun.runFor(200);
        }
    }
}
