/*
 * Launches the app, logs in and walks the menu. It checks that the balance shows in the menu
 * header and in the account summary, and that the summary's refresh button reads Update. It then
 * checks that the back button returns to the menu screen.
 */
package app.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.start.AppRun;

import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account: the menu tab's header and its account row show the logged-in account's balance at the broker. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
    /**
     * As a class rule, the broker is set up once before the test launches the app and is torn down
     * after the class.
     */
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    /** The stand-in's demo account (fixtures.txt: customer 1001, balance 1000000 USD, no positions). */
    @Test
    public void theMenuAndItsAccountRowShowTheBalanceOfTheLoggedInAccount() throws Exception {
        Activity activity = AppRun.launch();
        AppRun.logIn(activity);

        AppRun.tap(activity, "Menu");
        // runUntil keeps checking until the condition holds or the 10000 limit passes; the failure
        // message carries the screen's texts.
        assertTrue("the menu header does not show the balance: " + AppRun.texts(activity),
                AppRun.runUntil(() -> AppRun.texts(activity).contains("1,000,000.00 USD"), 10000));
        List<String> menu = AppRun.texts(activity);
        assertTrue("the menu shows login rows when logged in, or no account row: " + menu,
                menu.contains("Account") && !menu.contains("Login"));

        AppRun.tap(activity, "Account");
        assertTrue("the account summary does not show the balance: " + AppRun.texts(activity), AppRun.runUntil(() -> {
            List<String> texts = AppRun.texts(activity);
            // The search starts at the Balance label, so the currency and amount must follow it
            // rather than some earlier row. When indexOf finds no label it gives -1, which the
            // guard rejects.
            int balance = texts.indexOf("Balance");
            return balance >= 0 && texts.subList(balance, texts.size()).containsAll(Arrays.asList("USD", "1,000,000.00"));
        }, 10000));
        assertTrue("the summary's refresh button does not read Update: " + AppRun.texts(activity),
                AppRun.texts(activity).contains("Update") && !AppRun.texts(activity).contains("Pulse"));
        assertTrue(AppRun.tap(activity, "Back to menu"));
        assertTrue("Back to menu does not lead to the menu: " + AppRun.screens(activity),
                AppRun.runUntil(() -> AppRun.screens(activity).toString().contains("[view.company.menu]"), 10000));
    }
}
