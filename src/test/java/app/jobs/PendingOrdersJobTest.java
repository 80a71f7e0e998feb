package app.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import app.start.AppRun;
import jp.lightfx.fx.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Pending orders: a limit order placed on the ticket shows in the pending list and its detail; modified from the
 * detail on the modify screen, by touch at 320x470, it reaches the broker at the new price, and cancelled from the
 * detail it leaves the broker's working orders; both confirms read title, content, then buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingOrdersJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    @Test
    public void pendingOrderIsListedModifiedAndCancelled() throws Exception {
        Activity activity = OrdersJobTest.ticket();
        View decor = activity.getWindow().getDecorView();
        AppRun.tap(activity, "Limit/stop order");
        AppRun.runFor(1000);
        View leave = OrdersJobTest.panel(decor, "LeaveOrderPanel");
        OrdersJobTest.at(leave, R.id.vd, R.id.ka).performClick();
        OrdersJobTest.at(leave, R.id.v_, R.id.k5).performClick();
        OrdersJobTest.put(leave, "149.500", R.id.vc, R.id.k0);
        OrdersJobTest.put(leave, "1", R.id.ve, R.id.jt);
        OrdersJobTest.confirm(activity, () -> AppRun.tap(activity, "Confirm"), "1 Lot");

        // the placed order's answer leads to the pending list
        assertTrue(AppRun.runUntil(() -> AppRun.tapInDialog("View pending orders"), 5000));
        assertTrue("the pending list does not show the order: " + AppRun.texts(activity), AppRun.runUntil(() ->
                AppRun.texts(activity).containsAll(List.of("Pending orders", "Buy", "149.500", "USD/JPY", "1 Lot", "Good till cancelled", "Limit")), 10000));
        HistoryJobTest.pull(activity, 10, 450, "Refreshing...");

        AppRun.tap(activity, "149.500");
        AppRun.runUntil(() -> AppRun.dialog().contains("Pending order details"), 5000);
        List<String> detail = detail();
        assertTrue("the detail lacks symbol, side, quantity, price or expiry: " + detail,
                detail.containsAll(List.of("USD/JPY", "Buy", "1 Lot", "149.500", "Good till cancelled")));

        assertTrue(AppRun.tapInDialog("Modify"));
        assertTrue(AppRun.runUntil(() -> AppRun.texts(activity).contains("Modify order"), 10000));
        View modify = OrdersJobTest.panel(decor, "LeaveOrderPanel");
        // at 320x470 the price stepper is scrolled to and stepped down by touch
        SettingsJobTest.touch(OrdersJobTest.at(modify, R.id.su, R.id.k0, R.id.hk));
        assertTrue("the price was not stepped by touch: " + AppRun.texts(modify), AppRun.texts(modify).contains("149.499"));
        OrdersJobTest.put(modify, "149.400", R.id.su, R.id.k0);
        // the typed price outlasts the screen's 5 s refreshes
        AppRun.runFor(10000);
        assertTrue("the typed price was reset: " + AppRun.texts(modify), AppRun.texts(modify).contains("149.400"));
        SettingsJobTest.touch(AppRun.find(activity, R.id.rs));
        assertTrue("no modify confirmation reading title, content, buttons: " + AppRun.dialog(), AppRun.runUntil(() -> inOrder(
                AppRun.dialog(), "Change order", "Save the changes to this order?", "Don't ask again", "Save changes", "Back"), 5000));
        assertTrue(AppRun.tapInDialog("Save changes"));
        assertTrue("the broker's order was not moved to 149.400: " + OrdersJobTest.book(broker), AppRun.runUntil(() ->
                OrdersJobTest.book(broker).stream().anyMatch(s -> s.contains("status: 1 ") && s.contains("price: \"149.400\"")), 10000));

        // the modify's answer leads back to the pending list, which shows the new price
        assertTrue(AppRun.runUntil(() -> AppRun.tapInDialog("OK"), 5000));
        assertTrue("the pending list does not show the new price: " + AppRun.texts(activity), AppRun.runUntil(() ->
                AppRun.texts(activity).containsAll(List.of("Pending orders", "149.400", "1 Lot")), 10000));

        AppRun.tap(activity, "149.400");
        AppRun.runUntil(() -> AppRun.dialog().contains("Pending order details"), 5000);
        assertTrue(AppRun.tapInDialog("Delete"));
        assertTrue("no cancel confirmation reading title, content, buttons: " + AppRun.dialog(), AppRun.runUntil(() ->
                inOrder(AppRun.dialog(), "Cancel pending order", "Cancel this pending order?", "Don't ask again", "Cancel order", "Back"), 5000));
        assertTrue(AppRun.tapInDialog("Cancel order"));
        assertTrue("the broker did not cancel the order: " + OrdersJobTest.book(broker), AppRun.runUntil(() ->
                OrdersJobTest.book(broker).stream().anyMatch(s -> s.contains("status: 5 ") && s.contains("price: \"149.400\"")), 10000));
        assertTrue("the pending list still shows the cancelled order: " + AppRun.texts(activity),
                AppRun.runUntil(() -> !AppRun.texts(activity).contains("149.400"), 10000));
    }

    @Test
    public void ifoFirstLegToNoDateKeepsTheSecondLegsDate() throws Exception {
        Activity activity = OrdersJobTest.ticket();
        View decor = activity.getWindow().getDecorView();
        AppRun.tap(activity, "IFO order");
        OrdersJobTest.turn(activity);
        View ifo = OrdersJobTest.panel(decor, "ComboIfoOrderPanel");
        OrdersJobTest.put(ifo, "149.600", R.id.v2, R.id.k0);
        OrdersJobTest.put(ifo, "150.600", R.id.v8, R.id.k0);
        OrdersJobTest.put(ifo, "149.000", R.id.v5, R.id.k0);
        OrdersJobTest.put(ifo, "2", R.id.v9, R.id.jt);
        // both legs good till date, each date taken as the picker offers it
        for (int[] leg : new int[][] {{R.id.v0, R.id.uy}, {R.id.v1, R.id.uz}}) {
            SettingsJobTest.touch(OrdersJobTest.at(ifo, leg[0], R.id.k2));
            assertTrue("no expiry type list: " + AppRun.dialog(), AppRun.runUntil(() -> AppRun.tapInDialog("Good till date"), 5000));
            OrdersJobTest.turn(activity);
            SettingsJobTest.touch(OrdersJobTest.at(ifo, leg[1], R.id.jr));
            assertTrue("no date picker: " + AppRun.dialog(), AppRun.runUntil(() -> AppRun.dialog().contains("OK"), 5000));
            SettingsJobTest.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.ie));
            OrdersJobTest.turn(activity);
        }
        OrdersJobTest.confirm(activity, () -> AppRun.tap(activity, "Confirm"), "2 Lot");
        assertTrue(AppRun.runUntil(() -> AppRun.tapInDialog("View pending orders"), 5000));
        assertTrue(AppRun.runUntil(() -> AppRun.texts(activity).contains("149.600"), 10000));

        // on the modify screen, the first leg turned to good till cancelled leaves the second leg's date as it was
        AppRun.runFor(1000);
        AppRun.tap(activity, "149.600");
        AppRun.runUntil(() -> AppRun.dialog().contains("Pending order details"), 5000);
        assertTrue(AppRun.tapInDialog("Modify"));
        assertTrue(AppRun.runUntil(() -> AppRun.texts(activity).contains("Modify order"), 10000));
        View modify = OrdersJobTest.panel(decor, "ComboOrderPanel");
        List<String> date2 = AppRun.texts(OrdersJobTest.at(modify, R.id.sg, R.id.jr));
        SettingsJobTest.touch(OrdersJobTest.at(modify, R.id.sh, R.id.k2));
        assertTrue("no expiry type list: " + AppRun.dialog(), AppRun.runUntil(() -> AppRun.tapInDialog("Good till cancelled"), 5000));
        AppRun.runFor(1000);
        assertTrue("the second leg's date " + date2 + " became " + AppRun.texts(OrdersJobTest.at(modify, R.id.sg, R.id.jr)),
                AppRun.texts(OrdersJobTest.at(modify, R.id.sg, R.id.jr)).equals(date2) && !date2.contains("---"));
    }

    /** Whether the texts hold these ones in this order, others between them or not. */
    private static boolean inOrder(List<String> texts, String... wanted) {
        int found = 0;
        for (String text : texts) {
            if (found < wanted.length && text.equals(wanted[found])) {
                found++;
            }
        }
        return found == wanted.length;
    }

    /** The rows of the pending order's detail, read as a user scrolls its list from top to bottom. */
    static List<String> detail() throws InterruptedException {
        RecyclerView list = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tc);
        List<String> texts = AppRun.dialog();
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
            list.scrollToPosition(row);
            AppRun.runFor(100);
            texts.addAll(AppRun.dialog());
        }
        return texts;
    }
}
