package app.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.chart.order.PricingSpeedModel;
import app.chart.order.PricingSpeedView;
import app.start.AppRun;
import app.ui.dialog2.ProgressDialog2;
import app.ui.drawable.Animation2;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingModelProtoV3.Execution;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingModelProtoV3.OrderMessage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.lightfx.fx.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * History: the menu's execution and order history rows list a filled order, and page through a period's orders and
 * fills; a pull once all are loaded leaves no spinner.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    /** Swipes the menu list down a screen at a time until a row with this text shows, and taps it. */
    private static boolean tapMenuRow(Activity activity, String text) throws InterruptedException {
        AppRun.runFor(500); // the screen settles before the next tab tap, as a user waits for it
        AppRun.tap(activity, "Menu");
        AppRun.runUntil(() -> AppRun.find(activity, R.id.g5) != null, 5000);
        RecyclerView list = AppRun.find(activity, R.id.g5);
        for (int i = 0; i < 20; i++) {
            if (AppRun.tap(activity, text)) {
                return true;
            }
            list.scrollBy(0, list.getHeight());
            AppRun.runFor(200);
        }
        return false;
    }

    @Test
    public void aFilledOrderShowsInTheExecutionAndOrderHistory() throws Exception {
        Activity activity = AppRun.launch();
        AppRun.logIn(activity);
        // the fill comes from a one-tap order (the speed job's own test goes through its screen)
        PricingSpeedView speed = new PricingSpeedView();
        PricingSpeedModel speedModel = TradeRun.prepare(speed, speed.controller, new PricingSpeedModel());
        assertTrue(TradeRun.speedOrder(speed, speedModel, Side.SELL, BigDecimal.ONE).isActive());

        assertTrue("no execution history row in the menu", tapMenuRow(activity, "Execution history"));
        assertTrue("the execution history does not list the fill: " + AppRun.texts(activity), AppRun.runUntil(
                () -> AppRun.texts(activity).containsAll(Arrays.asList("Execution history", "USD/JPY", "Sell", "Open", "1 Lot")), 10000));

        assertTrue("no order history row in the menu", tapMenuRow(activity, "Order history"));
        assertTrue("the order history does not list the order: " + AppRun.texts(activity), AppRun.runUntil(
                () -> AppRun.texts(activity).containsAll(Arrays.asList("Order history", "USD/JPY", "Sell", "Market", "1 Lot")), 10000));

        // the row's detail shows the row's volume
        AppRun.tap(activity, "Market");
        assertTrue(AppRun.runUntil(() -> AppRun.dialog().contains("Order details"), 5000));
        RecyclerView rows = (RecyclerView) AppRun.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof RecyclerView);
        List<String> detail = OrdersJobTest.listed(rows, AppRun::dialog);
        assertTrue("the detail's volume is not the row's 1 Lot: " + detail, "1 Lot".equals(detail.get(detail.indexOf("Volume") + 1)));
        ShadowDialog.getLatestDialog().onBackPressed();

        // 15 fills in all (1 to 15 Lot), the first two three days ago: each list pages past its first 10 rows by a
        // pull from its end, and each pull ends
        for (int lots = 2; lots <= 15; lots++) {
            assertTrue(TradeRun.speedOrder(speed, speedModel, Side.SELL, BigDecimal.valueOf(lots)).isActive());
        }
        placedDaysAgo(2, 3);
        List<String> today = lots(3, 15), month = lots(1, 15);
        pages(activity, "Period", "Today", today);
        pages(activity, "Period", "Last month", month);
        assertTrue(tapMenuRow(activity, "Execution history"));
        pages(activity, "Period", "Today", today);
        pages(activity, "Period", "Last month", month);
        ((RecyclerView) ((Animation2<?>) AppRun.find(activity, R.id.iz)).refreshableView).scrollToPosition(0);
        AppRun.runFor(500);
        pull(activity, 10, 450, "Refreshing...");
    }

    /** "from Lot" to "to Lot". */
    private static List<String> lots(int from, int to) {
        List<String> lots = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            lots.add(i + " Lot");
        }
        return lots;
    }

    /**
     * Searches the shown history for the period, reads its first page (10 rows), pulls the list up from its end and
     * reads it again: all the expected rows, once the pull has ended.
     */
    private static void pages(Activity activity, String periodLabel, String period, List<String> expected) throws Exception {
        assertTrue("no search button: " + AppRun.texts(activity), AppRun.runUntil(() -> AppRun.find(activity, R.id.iq) != null, 10000));
        AppRun.find(activity, R.id.iq).performClick();
        assertTrue("no search dialog: " + AppRun.dialog(), AppRun.runUntil(() -> AppRun.dialog().contains(periodLabel), 5000));
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View label = AppRun.first(filter, v -> v instanceof TextView && periodLabel.contentEquals(((TextView) v).getText()));
        SettingsJobTest.press(((View) label.getParent()).findViewById(R.id.iv));
        assertTrue("no period picker: " + AppRun.dialog(), AppRun.runUntil(() -> AppRun.dialog().contains(period), 5000));
        AppRun.tapInDialog(period);
        AppRun.runFor(500);
        AppRun.first(filter, v -> v instanceof Button && "Search".contentEquals(((Button) v).getText())).performClick();
        AppRun.runFor(1000);
        RecyclerView list = (RecyclerView) ((Animation2<?>) AppRun.find(activity, R.id.iz)).refreshableView;
        list.scrollToPosition(0);
        assertTrue("the first page is not the newest 10 of " + expected + ": " + AppRun.texts(activity), AppRun.runUntil(() ->
                list.getAdapter().getItemCount() == 10 && AppRun.texts(activity).contains(expected.get(expected.size() - 1)), 10000));
        List<String> first = OrdersJobTest.listed(list, () -> AppRun.texts(activity));
        assertTrue("the first page is not the newest 10 of " + expected + ": " + first,
                first.containsAll(expected.subList(expected.size() - 10, expected.size())) && !first.contains(expected.get(0)));

        View pulled = AppRun.find(activity, R.id.iz);
        pull(activity, pulled.getHeight() - 10, -450, "Loading...");
        List<String> all = OrdersJobTest.listed(list, () -> AppRun.texts(activity));
        assertTrue("the list does not page through " + expected + " alone: " + all, all.containsAll(expected)
                && lots(1, 15).stream().filter(lot -> !expected.contains(lot)).noneMatch(all::contains));
        // one more pull from the end, with every row loaded, ends and leaves no spinner over the screen
        pull(activity, pulled.getHeight() - 10, -450, "Loading...");
        AppRun.runFor(2000);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("a spinner stays over the list", !(shown instanceof ProgressDialog2) || !shown.isShowing());
    }

    /**
     * Drags the shown list by dy from y as a finger does (down from its start, up from its end): it refreshes, showing
     * the text, and the refresh ends.
     */
    static void pull(Activity activity, int y, int dy, String refreshing) throws InterruptedException {
        View list = AppRun.find(activity, R.id.iz);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 15; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 50, y + dy * i / 15, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 320, MotionEvent.ACTION_UP, 50, y + dy + 10, 0));
        assertTrue("the pull did not refresh: " + AppRun.texts(activity), AppRun.texts(activity).contains(refreshing));
        assertTrue("the pull never ended: " + AppRun.texts(activity), AppRun.runUntil(() ->
                !AppRun.texts(activity).contains(refreshing) && list.getScrollY() == 0, 10000));
    }

    /** Moves the stand-in's first orders and executions the given days back, as if they had been placed then. */
    @SuppressWarnings("unchecked")
    private static void placedDaysAgo(int count, int days) throws ReflectiveOperationException {
        Object server = AppRun.server();
        long then = System.currentTimeMillis() - days * 86_400_000L;
        synchronized (server) {
            for (Object account : ((Map<Long, Object>) AppRun.field(AppRun.field(server, "book"), "accounts")).values()) {
                List<OrderMessage.Builder> orders = new ArrayList<>(((Map<Long, OrderMessage.Builder>) AppRun.field(account, "orders")).values());
                List<Execution> executions = (List<Execution>) AppRun.field(account, "executions");
                for (int i = 0; i < Math.min(count, executions.size()); i++) {
                    orders.get(i).setOrderTime(then);
                    executions.set(i, executions.get(i).toBuilder().setExecuteTime(then).build());
                }
            }
        }
    }
}
