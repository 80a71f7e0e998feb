package app.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Supplier;

import app.start.AppRun;
import jp.lightfx.fx.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * Orders: logged in, a tap on the USD/JPY quote row opens the order ticket; market, limit, stop, OCO, IFD and IFO
 * orders typed into its tabs and confirmed reach the stand-in broker with the prices and quantity typed, and a limit
 * order good till a date picked by touch on the date wheels with its date, which its row, detail and modify screen show
 * in a zone west of Japan and a modify of its price keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    @Test
    public void ordersTypedIntoTheTicketReachTheBroker() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Activity activity = ticket();
        View decor = activity.getWindow().getDecorView();
        assertTrue("the ticket's basic form has no room", panel(decor, "BasicOrderPanel2").getHeight() > 0);

        // the header Confirm gives the basic tab no side: nothing is placed
        AppRun.tap(activity, "Confirm");
        AppRun.runFor(2000);
        assertTrue("a sideless order was placed: " + AppRun.dialog() + book(broker), AppRun.dialog().isEmpty() && book(broker).isEmpty());

        // Max volume fills in the most that the free margin buys
        View volume = at(panel(decor, "BasicOrderPanel2"), R.id.ug, R.id.jt, R.id.hl);
        SettingsJobTest.touch(at(panel(decor, "BasicOrderPanel2"), R.id.js));
        assertTrue("Max volume did not fill in the free margin's volume", AppRun.runUntil(() -> "1000".equals(((EditText) volume).getText().toString()), 5000));

        // the volume typed on the keypad's keys by touch (a small phone's screen, Robolectric's default)
        keys(at(panel(decor, "BasicOrderPanel2"), R.id.ug, R.id.jt), "12");
        confirm(activity, () -> at(decor, R.id.vt, R.id.mc).performClick(), "12 Lot");
        holds("market buy", "contract ", "side: 1 ", "open_volume: \"12000\"");
        back();

        AppRun.tap(activity, "Limit/stop order");
        turn(activity);
        assertTrue(AppRun.tap(activity, "Order settings"));
        assertTrue("Order settings opens no order settings: " + AppRun.dialog(), AppRun.runUntil(() -> AppRun.dialog().contains("Default volume"), 5000));
        assertTrue(AppRun.tapInDialog("Close"));
        View leave = panel(decor, "LeaveOrderPanel");
        at(leave, R.id.vd, R.id.ka).performClick();
        at(leave, R.id.v_, R.id.k5).performClick();
        keys(at(leave, R.id.vc, R.id.k0), "149.5");
        put(leave, "1", R.id.ve, R.id.jt);
        confirm(activity, () -> AppRun.tap(activity, "Confirm"), "1 Lot");
        holds("limit buy", "side: 1 ", "volume: \"1000\"", "order_type: 1 execute_type: 3 price: \"149.500\"");
        back();
        AppRun.tap(activity, "Limit/stop order");
        AppRun.runFor(1000);
        at(leave, R.id.vd, R.id.ka).performClick();
        at(leave, R.id.v_, R.id.k7).performClick();
        put(leave, "151.000", R.id.vc, R.id.k0);
        put(leave, "3", R.id.ve, R.id.jt);
        confirm(activity, () -> AppRun.tap(activity, "Confirm"), "3 Lot");
        holds("stop buy", "side: 1 ", "volume: \"3000\"", "order_type: 1 execute_type: 4 price: \"151.000\"");
        back();

        // Gtd, by touch at 320x470: the expiry type picked from its list; a day back on the date wheels gives the
        // app's message, and turned on again to today the order reaches the broker with that date
        AppRun.tap(activity, "Limit/stop order");
        turn(activity);
        at(leave, R.id.vd, R.id.ka).performClick();
        at(leave, R.id.v_, R.id.k5).performClick();
        put(leave, "149.400", R.id.vc, R.id.k0);
        put(leave, "7", R.id.ve, R.id.jt);
        SettingsJobTest.touch(at(leave, R.id.vb, R.id.k2));
        assertTrue("no expiry type list: " + AppRun.dialog(), AppRun.runUntil(() -> AppRun.tapInDialog("Good till date"), 5000));
        // the day wheel turns within its month, so on a month's first day the month wheel goes back instead
        int wheel = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1 ? R.id.x7 : R.id.x6;
        pickDate(leave, wheel, -1);
        AppRun.tap(activity, "Confirm");
        AppRun.runFor(1000);
        SettingsJobTest.touch(at(leave, R.id.va, R.id.jr, R.id.r0));
        PopupWindow message = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("a past date gives no message: " + AppRun.dialog() + book(broker),
                message != null && message.isShowing() && AppRun.texts(message.getContentView()).contains("Too low"));
        pickDate(leave, wheel, 1);
        String day = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        confirm(activity, () -> AppRun.tap(activity, "Confirm"), "7 Lot", day);
        holds("Gtd limit buy", "volume: \"7000\"", "price: \"149.400\"",
                "expire_date: \"" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "\" expire_type: 5 ");
        back();

        AppRun.tap(activity, "OCO order");
        AppRun.runFor(1000);
        View oco = panel(decor, "OrderFormPanel");
        at(oco, R.id.vn, R.id.k9).performClick();
        at(oco, R.id.vo, R.id.k9).performClick();
        at(oco, R.id.vf, R.id.k5).performClick();
        at(oco, R.id.vg, R.id.k7).performClick();
        put(oco, "151.200", R.id.vj, R.id.k0);
        put(oco, "149.200", R.id.vk, R.id.k0);
        put(oco, "4", R.id.vr, R.id.jt);
        confirm(activity, () -> AppRun.tap(activity, "Confirm"), "4 Lot");
        holds("OCO limit leg", "side: -1 ", "volume: \"4000\"", "order_type: 11 execute_type: 3 price: \"151.200\"");
        holds("OCO stop leg", "side: -1 ", "volume: \"4000\"", "order_type: 12 execute_type: 4 price: \"149.200\"");
        back();

        AppRun.tap(activity, "IFD order");
        AppRun.runFor(1000);
        View ifd = panel(decor, "ComboIfdPanel");
        at(ifd, R.id.us, R.id.ka).performClick();
        at(ifd, R.id.ui, R.id.k5).performClick();
        at(ifd, R.id.uj, R.id.k5).performClick();
        put(ifd, "149.300", R.id.uo, R.id.k0);
        put(ifd, "150.900", R.id.uq, R.id.k0);
        put(ifd, "5", R.id.uw, R.id.jt);
        confirm(activity, () -> AppRun.tap(activity, "Confirm"), "5 Lot");
        holds("IFD entry", "side: 1 ", "volume: \"5000\"", "order_type: 21 execute_type: 3 price: \"149.300\"");
        holds("IFD exit", "side: -1 ", "volume: \"5000\"", "order_type: 22 execute_type: 3 price: \"150.900\"");
        back();

        AppRun.tap(activity, "IFO order");
        AppRun.runFor(1000);
        View ifo = panel(decor, "ComboIfoOrderPanel");
        put(ifo, "149.700", R.id.v2, R.id.k0);
        put(ifo, "150.700", R.id.v8, R.id.k0);
        put(ifo, "149.100", R.id.v5, R.id.k0);
        put(ifo, "6", R.id.v9, R.id.jt);
        confirm(activity, () -> AppRun.tap(activity, "Confirm"), "6 Lot");
        holds("IFO entry", "side: 1 ", "volume: \"6000\"", "order_type: 31 execute_type: 3 price: \"149.700\"");
        holds("IFO stop-loss", "side: -1 ", "volume: \"6000\"", "order_type: 32 execute_type: 4 price: \"149.100\"");
        holds("IFO take-profit", "side: -1 ", "volume: \"6000\"", "order_type: 33 execute_type: 3 price: \"150.700\"");

        // the last order's answer leads to the pending list, which shows the working orders
        assertTrue(AppRun.runUntil(() -> AppRun.tapInDialog("View pending orders"), 5000));
        assertTrue(AppRun.runUntil(() -> AppRun.texts(activity).contains("Pending orders"), 10000));
        List<String> listed = listed((RecyclerView) panel(AppRun.find(activity, R.id.iz), "RecyclerView"), () -> AppRun.texts(activity));
        assertTrue("the pending list does not show the working orders: " + listed,
                listed.containsAll(List.of("149.500", "151.000", "151.200", "149.200", "149.300", "150.900", "149.700", "149.100", "150.700")));

        // in UTC, west of Japan, the Gtd order's picked day shows on its row, its detail and the modify screen, and
        // a modify of its price keeps the day
        assertTrue("the pending list does not show the Gtd order's day " + day + ": " + listed, listed.contains(day.substring(2)));
        RecyclerView list = (RecyclerView) panel(AppRun.find(activity, R.id.iz), "RecyclerView");
        for (int row = 0; !AppRun.texts(activity).contains("149.400"); row++) {
            list.scrollToPosition(row);
            AppRun.runFor(100);
        }
        AppRun.tap(activity, "149.400");
        AppRun.runUntil(() -> AppRun.dialog().contains("Pending order details"), 5000);
        assertTrue("the detail does not show the day " + day, PendingOrdersJobTest.detail().contains(day));
        assertTrue(AppRun.tapInDialog("Modify"));
        assertTrue(AppRun.runUntil(() -> AppRun.texts(activity).contains("Modify order"), 10000));
        View modify = panel(decor, "LeaveOrderPanel");
        assertTrue("the modify screen does not show the day " + day + ": " + AppRun.texts(modify), AppRun.texts(modify).contains(day));
        put(modify, "149.450", R.id.su, R.id.k0);
        SettingsJobTest.touch(AppRun.find(activity, R.id.rs));
        assertTrue(AppRun.runUntil(() -> AppRun.tapInDialog("Save changes"), 5000));
        holds("modified Gtd limit buy", "status: 1 ", "price: \"149.450\"",
                "expire_date: \"" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "\" expire_type: 5 ");
    }

    /** Draws frames for a second, as the screen does, in which the ticket's pager turns to the tapped tab. */
    static void turn(Activity activity) throws InterruptedException {
        for (int frame = 0; frame < 20; frame++) {
            BulletinJobTest.draw(activity);
            AppRun.runFor(50);
        }
    }

    /**
     * Touches the panel's date field, turns the picker's wheel by this many rows (forward is later) with a finger's
     * slow drag, held still before it lifts so the wheel settles, and touches the picker's Ok.
     */
    private static void pickDate(View panel, int wheel, int rows) throws InterruptedException {
        SettingsJobTest.touch(at(panel, R.id.va, R.id.jr));
        assertTrue("no date picker: " + AppRun.dialog(), AppRun.runUntil(() -> AppRun.dialog().contains("OK"), 5000));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View shown = picker.findViewById(wheel);
        int[] at = new int[2];
        shown.getLocationInWindow(at);
        float x = at[0] + shown.getWidth() / 2f;
        float y = at[1] + shown.getHeight() / 2f;
        float by = -rows * 36 * shown.getResources().getDisplayMetrics().density;
        long start = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            AppRun.runFor(100);
            picker.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + by * step / 4, 0));
        }
        AppRun.runFor(300);
        picker.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + by, 0));
        AppRun.runFor(500);
        SettingsJobTest.touch(picker.findViewById(R.id.ie));
        AppRun.runFor(500);
    }

    /** Closes the broker's answer with its back button, back to the ticket, and lets the ticket refresh. */
    private static void back() throws InterruptedException {
        assertTrue(AppRun.tapInDialog("Close"));
        AppRun.runFor(3000);
    }

    /** The texts shown while a user scrolls the list from top to bottom, a row at a time. */
    static List<String> listed(RecyclerView list, Supplier<List<String>> shown) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
            list.scrollToPosition(row);
            AppRun.runFor(100);
            texts.addAll(shown.get());
        }
        return texts;
    }

    /** Waits until one of the stand-in's orders or contracts holds all the parts. */
    private static void holds(String what, String... parts) throws InterruptedException {
        assertTrue("the broker holds no " + what + ": " + book(broker), AppRun.runUntil(() -> book(broker).stream()
                .anyMatch(line -> Arrays.stream(parts).allMatch(line::contains)), 10000));
    }

    /** Launches, logs in and taps the USD/JPY quote row; returns once the order ticket shows. */
    static Activity ticket() throws Exception {
        Activity activity = AppRun.launch();
        AppRun.runUntil(() -> AppRun.texts(activity).contains("USD/JPY"), 30000);
        AppRun.login(activity, "demo", "demo1234");
        assertTrue(AppRun.runUntil(() -> AppRun.texts(activity).contains("Portfolio"), 30000));
        AppRun.tap(activity, "USD/JPY");
        assertTrue("no order ticket: " + AppRun.texts(activity), AppRun.runUntil(() -> AppRun.texts(activity).contains("Confirm"), 15000));
        AppRun.runFor(1000);
        return activity;
    }

    /**
     * Taps what places the order, checks that the confirm dialog shows the quantity (and the other texts given), taps
     * its confirm button and waits for the broker's answer to show success.
     */
    static void confirm(Activity activity, Runnable tap, String... shown) throws Exception {
        tap.run();
        assertTrue("no confirm dialog showing " + Arrays.toString(shown) + ": " + AppRun.dialog(),
                AppRun.runUntil(() -> AppRun.dialog().containsAll(Arrays.asList(shown)), 5000));
        assertTrue(AppRun.tapInDialog("Place order"));
        assertTrue("the broker's answer shows no success: " + AppRun.dialog(),
                AppRun.runUntil(() -> AppRun.dialog().contains("Order placed"), 10000));
    }

    /** The first shown view of the named class under root (the ticket's pager keeps several tabs' panels). */
    static View panel(View root, String simpleName) {
        return AppRun.first(root, view -> view.getClass().getSimpleName().equals(simpleName));
    }

    static View at(View root, int... ids) {
        View view = root;
        for (int id : ids) {
            view = view.findViewById(id);
        }
        return view;
    }

    /**
     * Touches the stepper's field, which opens the keypad, and there C, the keys of the text and OK, each whole in the
     * keypad's window and at least 40 dp each way, as a finger does.
     */
    static void keys(View stepper, String text) throws InterruptedException {
        SettingsJobTest.touch(stepper.findViewById(R.id.hl));
        assertTrue("no keypad: " + AppRun.dialog(), AppRun.runUntil(() -> AppRun.dialog().contains("OK"), 5000));
        View pad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        float dp = pad.getResources().getDisplayMetrics().density;
        for (String key : ("C" + text + "\n").split("")) {
            View button = key.equals("\n") ? pad.findViewById(R.id.l3) : AppRun.first(pad, view -> view instanceof Button && key.contentEquals(((Button) view).getText()));
            int[] at = new int[2];
            button.getLocationInWindow(at);
            assertTrue("the keypad's " + ((Button) button).getText() + " is " + button.getWidth() + "x" + button.getHeight() + " at " + at[0] + "," + at[1] + " in " + pad.getWidth() + "x" + pad.getHeight(),
                    button.getWidth() >= 40 * dp && button.getHeight() >= 40 * dp && at[0] >= 0 && at[1] >= 0
                            && at[0] + button.getWidth() <= pad.getWidth() && at[1] + button.getHeight() <= pad.getHeight());
            SettingsJobTest.touch(button);
        }
        assertTrue("the keypad's OK did not close it", AppRun.runUntil(() -> AppRun.dialog().isEmpty(), 5000));
        assertTrue("the field does not show " + text, AppRun.runUntil(() -> new BigDecimal(((EditText) stepper.findViewById(R.id.hl)).getText().toString())
                .compareTo(new BigDecimal(text)) == 0, 5000));
    }

    /** Types into the text field of the stepper or input reached by the ids. */
    static void put(View root, String text, int... ids) {
        View field = at(root, ids);
        View edit = field.findViewById(R.id.hl) != null ? field.findViewById(R.id.hl) : field.findViewById(R.id.r3);
        ((EditText) edit).setText(text);
    }

    /** The stand-in's working orders and contracts of all accounts, one line each, read under its lock. */
    @SuppressWarnings("unchecked")
    static List<String> book(ExternalResource broker) {
        try {
            Object server = AppRun.server();
            Object book = AppRun.field(server, "book");
            List<String> out = new ArrayList<>();
            synchronized (server) {
                for (Object account : ((Map<Long, Object>) AppRun.field(book, "accounts")).values()) {
                    for (Object order : ((Map<Long, Object>) AppRun.field(account, "orders")).values()) {
                        out.add("order " + order.toString().replace('\n', ' '));
                    }
                    for (Object contract : ((Map<Long, Object>) AppRun.field(account, "contracts")).values()) {
                        out.add("contract " + contract.toString().replace('\n', ' '));
                    }
                }
            }
            return out;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
