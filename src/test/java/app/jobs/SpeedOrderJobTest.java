/*
 * Drives the trade screen of the launched app through a Robolectric run and checks each step
 * against the server's book. After logging in, it sets the default quantity in the order settings
 * dialog and expects the screen's quantity to follow. It then expects a zero quantity to be
 * refused, a buy of 3 to add 3000 to the book, and close all to bring the book back to its
 * starting volume. Each step polls with runUntil, since the app answers on other threads while the
 * main looper runs.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.start.AppRun;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.TradingModelProtoV3.TradingContract;
import jp.lightfx.fx.R;
import ui.numberinput.NumberStepper;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Speed order: the quantity comes from the symbol's order settings, a zero quantity is refused, a buy tap is
 * booked by the broker and shown in the portfolio, and "close all" closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedOrderJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    @Test
    public void speedBuyIsBookedShownAndClosed() throws Exception {
        Activity activity = AppRun.launch();
        AppRun.logIn(activity);
        AppRun.tap(activity, "Trade");
        assertTrue("the speed screen has no quantity", AppRun.runUntil(() -> AppRun.find(activity, R.id.ox) != null
                && ((NumberStepper) AppRun.find(activity, R.id.ox)).value != null, 20000));
        NumberStepper quantity = AppRun.find(activity, R.id.ox);
        // Taken before any order, so later checks compare against this sum rather than assuming
        // the book starts empty.
        BigDecimal open = openVolume();
        // the tradable volume shown: demo's 1,000,000 USD free over 1,000 USD a lot / leverage 25
        TextView tradable = AppRun.find(activity, R.id.ow);
        assertTrue("tradable: " + tradable.getText(), AppRun.runUntil(() -> tradable.getText().toString().equals("Tradable volume 25,000 Lot"), 10000));

        AppRun.find(activity, R.id.os).performClick();
        assertTrue("the order settings did not open", AppRun.runUntil(() -> AppRun.dialog().contains("Save"), 10000));
        // The stepper is looked up in the latest dialog's window, the settings dialog just opened,
        // because it is not in the activity's own view tree.
        NumberStepper defaultVolume = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.it);
        defaultVolume.textField.setText("3");
        AppRun.tapInDialog("Save");
        // Saving the default is expected to change the speed screen's quantity, not only the
        // stored setting.
        assertTrue("the quantity is not the saved default", AppRun.runUntil(() -> "3".contentEquals(quantity.textField.getText()), 10000));

        View buy = AppRun.find(activity, R.id.ou).findViewById(R.id.mc);
        assertTrue("the buy and bulk buttons have no room", buy.getHeight() > 0
                && AppRun.find(activity, R.id.o7).getHeight() > 0 && AppRun.find(activity, R.id.o9).getHeight() > 0);
        // Buy stays disabled until this control is clicked, so the next line waits for it to
        // become enabled.
        AppRun.find(activity, R.id.j7).performClick();
        assertTrue("unlocking did not enable buying", AppRun.runUntil(buy::isEnabled, 10000));
        quantity.textField.setText("0");
        buy.performClick();
        // A refusal gives no event to wait for, so a fixed second passes before checking that no
        // dialog opened and the stepper shows its info icon.
        AppRun.runFor(1000);
        assertTrue("a zero quantity was not refused", AppRun.dialog().isEmpty() && quantity.infoIcon.getVisibility() == View.VISIBLE);

        quantity.textField.setText("3");
        buy.performClick();
        // Buy first opens a confirmation dialog, and only its Place order sends the order.
        AppRun.runUntil(() -> AppRun.dialog().contains("Place order"), 10000);
        AppRun.tapInDialog("Place order");
        assertTrue("the order was not placed", AppRun.runUntil(() -> AppRun.dialog().contains("Order placed"), 20000));
        // Entering 3 adds 3000 to the book's open volume, so one quantity step books 1000 here.
        assertEquals(open.add(new BigDecimal(3000)), openVolume());
        AppRun.tapInDialog("View positions");
        AppRun.tap(activity, "Portfolio");
        // the speed screen's Buy button is gone, so the Buy read is the portfolio's
        assertTrue("the portfolio does not show the position", AppRun.runUntil(() -> AppRun.find(activity, R.id.ou) == null
                && AppRun.texts(activity).contains("Buy"), 20000));

        // Trade is tapped again on each poll until the speed screen is back and its close-all
        // button is enabled.
        assertTrue("close all is not enabled", AppRun.runUntil(() -> AppRun.tap(activity, "Trade")
                && AppRun.find(activity, R.id.o6) != null && AppRun.find(activity, R.id.o6).isEnabled(), 20000));
        AppRun.find(activity, R.id.o6).performClick();
        AppRun.runUntil(() -> AppRun.dialog().contains("Close these positions at the market price now?"), 10000);
        AppRun.tapInDialog("Close now");
        // Matching the starting sum means the closed volume now cancels what the buy opened.
        assertTrue("close all left the position open", AppRun.runUntil(() -> openVolume().equals(open), 20000));
    }

    /** The open volume of all the stand-in's accounts, read from its Book under the server's lock. */
    private static BigDecimal openVolume() {
        try {
            Object server = AppRun.server();
            synchronized (server) {
                BigDecimal open = BigDecimal.ZERO;
                for (Object account : ((Map<?, ?>) AppRun.field(AppRun.field(server, "book"), "accounts")).values()) {
                    for (Object contract : ((Map<?, ?>) AppRun.field(account, "contracts")).values()) {
                        TradingContract.Builder c = (TradingContract.Builder) contract;
                        // Each contract adds its open volume minus its closed volume, so a
                        // position opened at 3000 and closed at 3000 adds zero.
                        open = open.add(new BigDecimal(c.getOpenVolume())).subtract(new BigDecimal(c.getClosedVolume()));
                    }
                }
                return open;
            }
        } catch (ReflectiveOperationException e) {
            // A missing field or failed reflective read turns into a test failure.
            throw new AssertionError(e);
        }
    }
}
