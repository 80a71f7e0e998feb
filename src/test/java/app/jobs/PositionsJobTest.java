/*
 * Drives the app from login through opening, inspecting and closing positions on a 320x470 dp
 * screen, checking the screen and, through OrdersJobTest.book, the broker's orders. A one-lot buy
 * is sent through a PricingSpeedView built directly. The portfolio, the details dialog, a box
 * ticked by touch, Settle swap, Close selected, a swipe and a bulk close are then worked in turn.
 * A ten-lot sell is pushed into a loss by raiseBid and closed from its own close ticket. The steps
 * run in one order because each check assumes the position state the earlier steps left.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.chart.order.PricingSpeedModel;
import app.chart.order.PricingSpeedView;
import app.recycler.tag.TrackedView;
import app.start.AppRun;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;

import jp.lightfx.fx.R;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.lightfx.fx.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Positions: the portfolio tab lists the open position, whose contract row opens its detail and, its box ticked by touch at 320x470, is what Settle swap and Close selected act on; tapping it and its urgent close closes it at the broker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp")
public class PositionsJobTest {
    /**
     * Held for the whole class and passed to OrdersJobTest.book so the test can read the broker's
     * orders directly.
     */
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    @Test
    public void openPositionShowsInThePortfolioAndClosesFromIt() throws Exception {
        // Launch and login come first; every later step reads this one activity's screen and
        // dialogs.
        Activity activity = AppRun.launch();
        AppRun.logIn(activity);
        // the position is opened by a one-tap order (the speed job's own test goes through its screen)
        PricingSpeedView speed = new PricingSpeedView();
        // The same view and model are reused for the second, losing order near the end, so this
        // prepared pair serves both orders.
        PricingSpeedModel speedModel = TradeRun.prepare(speed, speed.controller, new PricingSpeedModel());
        // isActive() on the order's result must hold at once, while the portfolio check below
        // allows up to 10 s for the screen to catch up.
        assertTrue(TradeRun.speedOrder(speed, speedModel, Side.BUY, BigDecimal.ONE).isActive());

        AppRun.tap(activity, "Portfolio");
        assertTrue("the portfolio does not list the position: " + AppRun.texts(activity),
                AppRun.runUntil(() -> AppRun.texts(activity).containsAll(Arrays.asList("USD/JPY", "Buy")), 10000));
        // The find is repeated because the view may not exist yet, and the null check
        // short-circuits before getHeight; a height above zero means it has been laid out.
        assertTrue("the contract row has no body to tap", AppRun.runUntil(() -> AppRun.find(activity, R.id.w2) != null && AppRun.find(activity, R.id.w2).getHeight() > 0, 10000));
        AppRun.find(activity, R.id.w2).performClick();
        assertTrue("tapping the contract shows no detail: " + AppRun.dialog(), AppRun.runUntil(() -> AppRun.dialog().contains("Position details"), 5000));
        // The details dialog is closed before the tab change so later dialog reads start clean.
        AppRun.tapInDialog("Back");
        // a contract row swiped open stays open over the next price ticks
        AppRun.tap(activity, "Positions");
        // Waits for R.id.w3 to exist, which the swipe further down also needs.
        assertTrue(AppRun.runUntil(() -> AppRun.find(activity, R.id.w3) != null, 10000));
        assertTrue("the contract page's box does not say it shows all positions", AppRun.texts(activity).contains("Show all positions"));
        AppRun.runFor(2000);
        BulletinJobTest.draw(activity); // the pager's page slides in as the screen draws
        assertTrue("the switch does not show Positions alone checked", ((CompoundButton) AppRun.find(activity, R.id.im)).isChecked()
                && !((CompoundButton) AppRun.find(activity, R.id.il)).isChecked());
        // a finger ticks the contract's box; Settle swap and Close selected then act on that contract
        CompoundButton box = AppRun.find(activity, R.id.w0);
        // The touch is sent before the geometry check, and isChecked is asserted only after it, so
        // both the size and the tick must hold.
        SettingsJobTest.touch(box);
        int[] at = new int[2];
        box.getLocationInWindow(at);
        // 24 dp in pixels by the screen density; at density 1.0 this is 24 px, at 2.0 it is 48 px.
        int dp24 = Math.round(24 * activity.getResources().getDisplayMetrics().density);
        // The box must sit wholly inside the root view across, with at[0] its left edge in the
        // window, and be at least dp24 wide and high.
        assertTrue("the contract's box is not whole on the screen: " + box.getWidth() + "x" + box.getHeight() + " at " + at[0],
                at[0] >= 0 && at[0] + box.getWidth() <= box.getRootView().getWidth() && box.getWidth() >= dp24 && box.getHeight() >= dp24);
        assertTrue("the contract's box was not ticked by touch", box.isChecked());
        AppRun.tap(activity, "Settle swap");
        assertTrue("Settle swap asks nothing for the ticked contract: " + AppRun.dialog(),
                AppRun.runUntil(() -> AppRun.dialog().contains("Settle the swap this position has earned now?"), 5000));
        // Closes the swap question so the tap on Close selected reaches the screen underneath.
        AppRun.tapInDialog("Close");
        AppRun.tap(activity, "Close selected");
        assertTrue("Close selected opens no close ticket for the ticked contract: " + AppRun.texts(activity),
                AppRun.runUntil(() -> AppRun.texts(activity).containsAll(List.of("Closing order", "Closable volume", "1 Lot")), 10000));
        AppRun.tap(activity, "Back");
        assertTrue("Back leaves no contract list", AppRun.runUntil(() -> AppRun.find(activity, R.id.w3) != null, 10000));
        AppRun.runFor(1000);
        // The swipe below uses fixed pixel positions inside this view, so it needs the view laid
        // out, hence the wait just above.
        TrackedView row = AppRun.find(activity, R.id.w3);
        long t = SystemClock.uptimeMillis();
        // A 250 px leftward drag along y=20: down at x=300, ten moves 25 px apart every 20 ms
        // reach x=50 at 200 ms, and the up lands at x=50 at 250 ms.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 20, 0));
        for (int i = 1; i <= 10; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 300 - 25 * i, 20, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 50, 20, 0));
        AppRun.runFor(5000);
        // After 5 s of running, the surface's left must equal minus the menu width exactly, so the
        // row is still fully swiped open.
        assertEquals("the swiped row closed", -row.getMenuWidth(), row.getSurface().getLeft());
        AppRun.tap(activity, "By symbol");
        AppRun.tap(activity, "USD/JPY");
        assertTrue("tapping the position shows no close: " + AppRun.dialog(),
                AppRun.runUntil(() -> AppRun.dialog().contains("Symbol position details"), 5000));
        assertTrue("the dialog has no 1 Lot buy of USD/JPY: " + AppRun.dialog(),
                AppRun.dialog().containsAll(Arrays.asList("USD/JPY", "Buy", "1 Lot")));
        AppRun.tapInDialog("Close now");
        // the account closes by bulk order, which the app confirms first
        assertTrue("no confirmation of the bulk close: " + AppRun.dialog(), AppRun.runUntil(() -> AppRun.dialog().contains("Close these positions at the market price now?"), 5000));
        // assertEquals on the whole list checks both the texts and their order, with nothing else
        // in the dialog.
        assertEquals("the close prompt does not read title, question, box, then buttons",
                List.of("Close positions", "Close these positions at the market price now?", "Don't ask again", "Close now", "Back"), AppRun.dialog());
        AppRun.tapInDialog("Close now");
        assertTrue("the broker did not confirm the close: " + AppRun.dialog(),
                AppRun.runUntil(() -> AppRun.dialog().contains("Positions closed"), 10000));
        assertTrue("the position page still lists the closed position: " + AppRun.texts(activity), AppRun.runUntil(() -> {
            List<String> texts = AppRun.texts(activity);
            // Only the texts before "Settle swap" are taken as the position list, so a Buy shown
            // further down the screen does not count here.
            List<String> positions = texts.subList(0, texts.indexOf("Settle swap"));
            return positions.contains("No data") && !positions.contains("Buy");
        }, 10000));
        AppRun.tap(activity, "Positions");
        assertTrue("the contract page still lists the closed contract: " + AppRun.texts(activity), AppRun.runUntil(() -> {
            List<String> texts = AppRun.texts(activity);
            // The contract list is read from "Settle swap" to the end, the part the previous check
            // left out.
            return !texts.subList(texts.indexOf("Settle swap"), texts.size()).contains("Buy");
        }, 10000));

        // a losing contract's detail Close opens its one-contract close ticket, whose header Confirm closes it and answers
        assertTrue(TradeRun.speedOrder(speed, speedModel, Side.SELL, BigDecimal.TEN).isActive());
        // The bid moves by 500 in the units of the server's raw long field, right after the
        // ten-lot sell.
        raiseBid("USD/JPY", 500); // the loss must not hang on the random walk
        assertTrue("the contract page does not list the new contract at a loss: " + AppRun.texts(activity), AppRun.runUntil(() -> {
            List<String> texts = AppRun.texts(activity);
            // The pattern matches a text that is only a minus sign then digits, dots and commas,
            // such as "-1,234.5", taken as a negative profit.
            return AppRun.find(activity, R.id.w2) != null && texts.subList(texts.indexOf("Settle swap"), texts.size()).stream().anyMatch(text -> text.matches("-[0-9.,]+"));
        }, 10000));
        AppRun.find(activity, R.id.w2).performClick();
        assertTrue("the contract shows no close: " + AppRun.dialog(), AppRun.runUntil(() -> AppRun.dialog().containsAll(List.of("Position details", "Close")), 5000));
        // Finds the first TextView reading "Close" in the latest dialog and checks it is enabled
        // before the tap below.
        assertTrue("the losing contract's Close is disabled: " + AppRun.dialog(), AppRun.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && "Close".contentEquals(((TextView) v).getText())).isEnabled());
        AppRun.tapInDialog("Close");
        assertTrue("no close ticket: " + AppRun.texts(activity), AppRun.runUntil(() -> AppRun.texts(activity).contains("Closing order"), 10000));
        assertTrue("the contract is not at a loss: " + AppRun.texts(activity), AppRun.runUntil(() -> {
            List<String> ticket = AppRun.texts(activity);
            // The text just before the "Current profit" label is taken as its value, and a leading
            // minus means a loss.
            return ticket.get(ticket.indexOf("Current profit") - 1).startsWith("-");
        }, 5000));
        OrdersJobTest.confirm(activity, () -> AppRun.tap(activity, "Confirm"), "10 Lot");
        // The close counts as done once no broker entry starting with "contract " still carries "
        // status: 1 ".
        assertTrue("the broker still holds an open contract: " + OrdersJobTest.book(broker), AppRun.runUntil(() -> OrdersJobTest.book(broker)
                .stream().noneMatch(s -> s.startsWith("contract ") && s.contains(" status: 1 ")), 10000));
    }

    /** Moves a symbol's bid at the stand-in broker by some points, as its next ticks will quote it. */
    static void raiseBid(String symbol, long points) throws ReflectiveOperationException {
        // Locks the server object so this change does not interleave with other code that locks
        // it, then reads market.symbols by reflection.
        synchronized (AppRun.server()) {
            for (Object sym : ((Map<Integer, Object>) AppRun.field(AppRun.field(AppRun.server(), "market"), "symbols")).values()) {
                if (symbol.equals(AppRun.field(sym, "name"))) {
                    // Each symbol whose name equals the argument gets points added to its long
                    // bid; no match changes nothing.
                    Field bid = sym.getClass().getDeclaredField("bid");
                    bid.setAccessible(true);
                    bid.setLong(sym, bid.getLong(sym) + points);
                }
            }
        }
    }
}
