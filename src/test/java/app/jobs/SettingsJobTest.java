package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;

import app.chart.indicator.impl.SmaSettings;
import app.start.AppRun;
import app.trade.order.form.MailSettingsView;
import app.trade.order.form.OrderFormView;
import app.trade.order.form.SettingsPanel;
import app.view.zoom.ZoomSurfaceView;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;
import jp.lightfx.fx.R;

import java.util.List;

import ui.numberinput.NumberStepper;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

/**
 * Settings: each settings screen opens from the menu's setting rows, saves, and reopens with what was saved; the
 * quote list follows the symbols' order and leaves out a symbol hidden there; the order ticket and the chart follow
 * the order and graph settings. The screen is tall enough to show the menu's list below its panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp", shadows = ChartsJobTest.Surface.class)
public class SettingsJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    @Test
    public void settingsScreensSaveAndReopenWithWhatWasSaved() throws Exception {
        Activity activity = AppRun.launch();
        AppRun.logIn(activity);
        AppRun.tap(activity, "Menu");
        assertTrue(AppRun.runUntil(() -> AppRun.find(activity, R.id.g5) != null, 10000));
        open(activity, "Settings");

        // Order: the default volume stepped up twice from 1, saved, shows 3 on reopening.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp"); // order, graph, push and mail on a 360x640 dp screen
        openLoaded(activity, "Order", "Save");
        assertTrue("take profit and stop loss do not name the tenth of a pip their fields hold",
                AppRun.texts(activity).containsAll(List.of("Take profit (0.1 pips)", "Stop loss (0.1 pips)")));
        assertEquals("1", volume(activity).textField.getText().toString());
        press(volume(activity).findViewById(R.id.hh));
        press(volume(activity).findViewById(R.id.hh));
        assertEquals("3", volume(activity).textField.getText().toString());
        // and instant on, its slippage stepped up twice, each scrolled to and touched, reopen so
        OrderFormView form = AppRun.find(activity, R.id.pu);
        touch(form.thirdCheck);
        touch(form.extraField.findViewById(R.id.hh));
        touch(form.extraField.findViewById(R.id.hh));
        AppRun.tap(activity, "Save");
        assertTrue("order save did not close", AppRun.runUntil(() -> AppRun.find(activity, R.id.g5) != null, 10000));
        openLoaded(activity, "Order", "Save");
        assertEquals("3", volume(activity).textField.getText().toString());
        form = AppRun.find(activity, R.id.pu);
        assertEquals("true 1", form.thirdCheck.isChecked() + " " + form.extraField.textField.getText());
        close(activity);

        // Order, per symbol: the picker lists the symbols; EUR/USD's volume stepped to 2 and saved starts its ticket,
        // while USD/JPY keeps its 3 (its ticket below).
        openLoaded(activity, "Order", "Save");
        press(((OrderFormView) AppRun.find(activity, R.id.pu)).expiryPicker);
        assertTrue("the picker lists no symbols: " + AppRun.dialog(),
                AppRun.runUntil(() -> AppRun.dialog().containsAll(List.of("USD/JPY", "EUR/USD", "GBP/USD")), 5000));
        AppRun.pickInDialog("EUR/USD");
        assertEquals("1", volume(activity).textField.getText().toString());
        press(volume(activity).findViewById(R.id.hh));
        AppRun.tap(activity, "Save");
        assertTrue("order save did not close", AppRun.runUntil(() -> AppRun.find(activity, R.id.g5) != null, 10000));
        AppRun.tap(activity, "Quotes");
        assertTrue(AppRun.runUntil(() -> AppRun.tap(activity, "EUR/USD"), 10000));
        assertTrue("no ticket: " + AppRun.screens(activity) + AppRun.texts(activity), AppRun.runUntil(() ->
                OrdersJobTest.panel(activity.getWindow().getDecorView(), "BasicOrderPanel2") != null, 15000));
        assertEquals("2", ticketVolume(activity));
        AppRun.tap(activity, "Menu");
        assertTrue(AppRun.runUntil(() -> AppRun.find(activity, R.id.g5) != null, 10000));

        // Graph: tapping an indicator shows its parameters; one switched off, saved, is off on reopening; leaving
        // closes the indicator pages too.
        openGraphSma(activity);
        assertEquals("[SMA 1, Longer period, Shorter period, 10, ON]", AppRun.texts(activity).subList(3, 8).toString());
        AppRun.find(activity, R.id.pe).performClick();
        AppRun.tap(activity, "Save");
        assertTrue("graph save did not close", AppRun.runUntil(() -> AppRun.find(activity, R.id.g5) != null, 10000));
        openGraphSma(activity);
        assertEquals("[SMA 1, Longer period, Shorter period, 10, OFF]", AppRun.texts(activity).subList(3, 8).toString());
        close(activity);
        assertEquals("[InjectedTabListFragment [view.utility.tab], BoundPingListScreen [view.company.menu]]",
                AppRun.screens(activity).toString());

        // Push: the signal switch turned on, saved, is on when the screen opens again.
        openLoaded(activity, "Push notifications", "Save");
        assertFalse(pushPanel(activity).checkOne.isChecked());
        touch(pushPanel(activity).checkOne);
        touch(pushPanel(activity).checkEight);
        AppRun.tap(activity, "Save");
        assertTrue("push save did not close", AppRun.runUntil(() -> AppRun.find(activity, R.id.g5) != null, 10000));
        openLoaded(activity, "Push notifications", "Save");
        assertTrue("saved signal switch reopened off", pushPanel(activity).checkOne.isChecked());
        assertTrue("saved medium box reopened off", pushPanel(activity).checkEight.isChecked());
        close(activity);

        // Mail: a switch of the second panel turned on, saved, is on when the screen opens again.
        openLoaded(activity, "Email", "Save");
        assertFalse(mailSwitch(activity).isChecked());
        touch(mailSwitch(activity));
        AppRun.tap(activity, "Save");
        assertTrue("mail save did not close", AppRun.runUntil(() -> AppRun.find(activity, R.id.g5) != null, 10000));
        openLoaded(activity, "Email", "Save");
        assertTrue("saved mail switch reopened off", mailSwitch(activity).isChecked());
        close(activity);
        RuntimeEnvironment.setQualifiers("w320dp-h1200dp");

        // Channels: Indicator hidden, saved, is hidden when the screen opens again.
        openLoaded(activity, "Channel", "Save");
        assertFalse("a channel row's box reads Toggle", AppRun.texts(activity).contains("Toggle"));
        toggleOf(activity, R.id.p2, R.id.p1, "Indicator").performClick();
        AppRun.tap(activity, "Save");
        assertTrue("channel save did not close", AppRun.runUntil(() -> AppRun.find(activity, R.id.g5) != null, 10000));
        openLoaded(activity, "Channel", "Save");
        assertFalse("hidden channel reopened shown", toggleOf(activity, R.id.p2, R.id.p1, "Indicator").isChecked());
        close(activity);

        // Symbols: USD/JPY dragged below GBP/USD and EUR/USD hidden, saved, reopen so; the quote list follows.
        openLoaded(activity, "Symbol", "Save");
        drag(activity, "USD/JPY", 2);
        toggleOf(activity, R.id.qt, R.id.qs, "EUR/USD").performClick();
        AppRun.tap(activity, "Save");
        assertTrue("symbol save did not close", AppRun.runUntil(() -> AppRun.find(activity, R.id.g5) != null, 10000));
        openLoaded(activity, "Symbol", "Save");
        assertEquals("[Close, Save, Symbol, EUR/USD, GBP/USD, USD/JPY, EUR/JPY, AUD/USD]",
                AppRun.texts(AppRun.find(activity, R.id.qt).getRootView()).subList(0, 8).toString());
        assertFalse("hidden symbol reopened shown", toggleOf(activity, R.id.qt, R.id.qs, "EUR/USD").isChecked());
        close(activity);
        AppRun.tap(activity, "Quotes");
        assertTrue(AppRun.runUntil(() -> AppRun.texts(activity).contains("USD/JPY"), 10000));
        List<String> quotes = AppRun.texts(activity);
        assertFalse("hidden symbol still quoted", quotes.contains("EUR/USD"));
        assertTrue("quote order " + quotes, quotes.indexOf("GBP/USD") < quotes.indexOf("USD/JPY"));

        // The order ticket starts at the saved volume; the chart draws SMA, its first line's period 10 and off.
        AppRun.tap(activity, "USD/JPY");
        assertTrue(AppRun.runUntil(() -> AppRun.texts(activity).contains("Confirm"), 15000));
        assertEquals("3", ticketVolume(activity));
        AppRun.runFor(500); // the screen settles before the next tab tap, as a user waits for it
        AppRun.tap(activity, "Charts");
        assertTrue("no chart: " + AppRun.screens(activity) + AppRun.texts(activity), AppRun.runUntil(() -> AppRun.find(activity, R.id.m8) != null, 20000));
        ZoomSurfaceView chart = AppRun.find(activity, R.id.m8);
        ((ChartsJobTest.Surface) Shadow.extract(chart)).show(chart);
        assertTrue("the chart has no SMA", AppRun.runUntil(() -> chart.renderThread.series.settings != null
                && chart.renderThread.series.settings.getIndicator(IndicatorType.SMA) != null, 10000));
        SmaSettings sma = chart.renderThread.series.settings.getIndicator(IndicatorType.SMA);
        assertEquals("10 false", sma.getPeriod(0) + " " + sma.isVisible(0));
    }

    /** Taps the menu row with this text, scrolling the menu's list to it as a finger would. */
    private static void open(Activity activity, String row) throws InterruptedException {
        RecyclerView list = AppRun.find(activity, R.id.g5);
        for (int i = 0; !AppRun.tap(activity, row) && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppRun.runFor(100);
        }
        AppRun.runFor(2000);
    }

    /** Drags the symbol row named so down by this many rows, pressing its name as the handle. */
    private static void drag(Activity activity, String symbol, int rows) throws InterruptedException {
        RecyclerView list = AppRun.find(activity, R.id.qt);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(symbol)) {
                row = list.getChildAt(i);
            }
        }
        float x = 10;
        float y = row.getTop() + 5;
        long start = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        AppRun.runFor(100);
        for (int step = 1; step <= 10; step++) {
            y += rows * row.getHeight() / 10f + 1;
            list.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            AppRun.runFor(100);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        AppRun.runFor(500);
    }

    /**
     * Opens the menu row's screen and waits until its save button is enabled, which the screen does once it shows
     * its loaded data.
     */
    private static void openLoaded(Activity activity, String row, String save) throws InterruptedException {
        open(activity, row);
        assertTrue(row + " did not load", AppRun.runUntil(() -> saveEnabled(activity, save), 10000));
    }

    private static boolean saveEnabled(Activity activity, String save) {
        for (int id : new int[] {R.id.id, R.id.ie}) {
            View button = AppRun.find(activity, id);
            if (button instanceof android.widget.TextView && save.contentEquals(((android.widget.TextView) button).getText())) {
                return button.isEnabled();
            }
        }
        return false;
    }

    /** Leaves a settings screen by its close button, back to the menu. */
    private static void close(Activity activity) throws InterruptedException {
        AppRun.tap(activity, "Close");
        assertTrue(AppRun.runUntil(() -> AppRun.find(activity, R.id.g5) != null, 10000));
    }

    /** Opens the graph settings and taps its first indicator, SMA, to show its parameters. */
    private static void openGraphSma(Activity activity) throws InterruptedException {
        openLoaded(activity, "Chart", "Save");
        ExpandableListView indicators = (ExpandableListView) AppRun.first(activity.getWindow().getDecorView(),
                view -> view instanceof ExpandableListView && ((ViewGroup) view).getChildCount() > 0);
        indicators.performItemClick(indicators.getChildAt(0), 0, 0);
        assertTrue("no SMA parameters", AppRun.runUntil(() -> AppRun.texts(activity).contains("SMA 1"), 3000));
    }

    /** The volume the open order ticket starts at. */
    private static String ticketVolume(Activity activity) {
        return ((EditText) OrdersJobTest.at(OrdersJobTest.panel(activity.getWindow().getDecorView(),
                "BasicOrderPanel2"), R.id.ug, R.id.jt, R.id.hl)).getText().toString();
    }

    private static NumberStepper volume(Activity activity) {
        return ((OrderFormView) AppRun.find(activity, R.id.pu)).priceField;
    }

    /** A finger's press and release on the view. */
    static void press(View view) throws InterruptedException {
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppRun.runFor(100);
        view.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        AppRun.runFor(100);
    }

    /** Scrolls the view into its screen's shown part and touches its middle through its window, as a finger would. */
    static void touch(View view) throws InterruptedException {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        AppRun.runFor(300);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        long start = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            window.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
            AppRun.runFor(100);
        }
    }

    private static SettingsPanel pushPanel(Activity activity) {
        return AppRun.find(activity, R.id.qk);
    }

    private static CompoundButton mailSwitch(Activity activity) {
        return ((MailSettingsView) AppRun.find(activity, R.id.pr)).marginCallSwitch;
    }

    /** The visibility switch on the list's row named so. */
    private static CompoundButton toggleOf(Activity activity, int listId, int toggleId, String name) {
        RecyclerView list = AppRun.find(activity, listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i).findViewById(toggleId);
            }
        }
        throw new AssertionError("no row " + name);
    }
}
