package app.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import app.chart.order.PricingSpeedModel;
import app.chart.order.PricingSpeedView;
import app.start.AppRun;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import jp.lightfx.fx.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** History: the menu's execution and order history rows list a filled order. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    /** Swipes the menu list down a screen at a time until a row with this text shows, and taps it. */
    private static boolean tapMenuRow(Activity activity, String text) throws InterruptedException {
        AppRun.runFor(500); // the screen settles before the next tab tap, as a user waits for it
        AppRun.tap(activity, "Tab menu");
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
        assertTrue(AppRun.runUntil(() -> AppRun.dialog().contains("Order history detail"), 5000));
        RecyclerView rows = (RecyclerView) AppRun.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof RecyclerView);
        List<String> detail = OrdersJobTest.listed(rows, AppRun::dialog);
        assertTrue("the detail's volume is not the row's 1 Lot: " + detail, "1 Lot".equals(detail.get(detail.indexOf("Volume") + 1)));
    }
}
