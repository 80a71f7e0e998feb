/*
 * Runs one login scenario in order against the broker resource, with each step starting from the
 * screen the previous step left. The steps are a refused password, the web step page with its
 * Refresh and Back, a refused and then an accepted two-factor code, and a logout from the menu.
 * Each action goes through AppRun helpers, and runUntil then polls until the screen changes or the
 * limit runs out. After every refusal and after the login, the test checks that no progress dialog
 * is left up. The logout is checked in a new AccountController's session and in the size of the
 * server's sessions map.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.webkit.WebView;
import android.widget.EditText;

import app.customer.identity.AccountController;
import app.res.strings.StringIds;
import app.start.AppRun;
import app.ui.dialog2.ProgressDialog2;

import java.util.Collections;
import java.util.List;
import java.util.Map;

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
 * Login: on the login tab a wrong password is refused in the app's own words; the web step's Refresh loads its page
 * with one ticket and its Back leads back; the right one and the two-factor code open the portfolio; no outcome leaves
 * the progress dialog up; Menu → Logout logs out at the broker and opens the login screen with the login tab back.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    /**
     * As a class rule, the broker's setup runs once before the class's tests and its teardown once
     * after them.
     */
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneWithItsCodeLogsIn() throws Exception {
        Activity activity = AppRun.launch();
        // The quote row appearing is taken as the app having finished starting; 30000 ms is the
        // longest wait in this test.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(activity).contains("USD/JPY"), 30000));

        AppRun.login(activity, "secure", "wrong-password");
        // The expected refusal is read from the app's string resource, so the check follows
        // whatever text the resources hold.
        String refused = RuntimeEnvironment.getApplication().getString(R.string.ams_message_invalid_loginid_password);
        assertTrue("no refusal in the app's words: " + AppRun.dialog(), AppRun.runUntil(() -> AppRun.dialog().contains(refused), 15000));
        EditText id = AppRun.find(activity, R.id.gv), password = AppRun.find(activity, R.id.h1);
        // The comparisons use <=, so touching edges pass, but the id field must sit above the
        // password field, which must sit above the view found by R.id.h0.
        assertTrue("the login screen does not read id, password, then its button, with hints", id.getHint() != null && password.getHint() != null
                && id.getBottom() <= password.getTop() && password.getBottom() <= AppRun.find(activity, R.id.h0).getTop());
        // Masking with TYPE_MASK_VARIATION ignores the class and flag bits, so only the variation
        // is compared; the transformation method must also hide the characters.
        assertTrue("the password field shows what is typed", (password.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD
                && password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The refusal dialog is already up here, so this checks that the progress dialog was not
        // left behind it.
        assertTrue("the progress dialog stays over the refusal", noProgress());
        assertTrue("the login screen's boxes and button are not in the app's words: " + AppRun.texts(activity),
                AppRun.texts(activity).containsAll(List.of("Remember my login ID", "Remember my password", "Log in")));
        AppRun.tapInDialog("Close");
        // Running the loop for a second lets the closed dialog go before the next login types into
        // the fields.
        AppRun.runFor(1000);

        // a login that asks for the web step opens its page (fixtures: /agreement.html) with a service ticket; its Back leads back
        AppRun.login(activity, "notice", "notice1234");
        // page() gives "" until a WebView exists, so this polls until the loaded address carries
        // both the service path and a ticket.
        assertTrue("no web step page: " + page(activity), AppRun.runUntil(() -> page(activity).contains("?service=/agreement.html&ticket="), 15000));
        // A reload is only seen when the address changes, so a Refresh that loads exactly the same
        // address fails the wait.
        for (int i = 0; i < 2; i++) { // each Refresh loads the page again with one ticket
            String shown = page(activity);
            assertTrue("no Refresh", AppRun.find(activity, R.id.ik).getHeight() > 0 && AppRun.tap(activity, "Refresh"));
            assertTrue("Refresh loaded no page", AppRun.runUntil(() -> !page(activity).equals(shown), 15000));
            // The -1 limit keeps trailing empty pieces, so a ticket at the very end still counts:
            // "a?ticket=x&ticket=" splits into 3 pieces and gives 2 tickets, which fails.
            assertEquals("not one ticket: " + page(activity), 1, page(activity).split("ticket=", -1).length - 1);
        }
        // The && short-circuits, so Back is tapped only after the view found by R.id.h8 exists.
        assertTrue("no web step: " + AppRun.screens(activity), AppRun.runUntil(() -> AppRun.find(activity, R.id.h8) != null, 15000) && AppRun.tap(activity, "Back"));
        // This is the same R.id.h0 view that the layout check placed below the password field.
        assertTrue("the web step's Back does not go back: " + AppRun.screens(activity), AppRun.runUntil(() -> AppRun.find(activity, R.id.h0) != null, 10000));

        AppRun.login(activity, "secure", "secure1234");
        assertTrue("no code screen: " + AppRun.screens(activity), AppRun.runUntil(() -> AppRun.find(activity, R.id.h_) != null, 15000));
        assertTrue("the progress dialog stays over the code screen", noProgress());
        // A wrong code is tried first, so that the refusal and its dialog handling are checked
        // before the code that works.
        AppRun.type(activity, R.id.h_, "111111");
        AppRun.find(activity, R.id.hg).performClick();
        String wrongCode = RuntimeEnvironment.getApplication().getString(StringIds.ams_message_invalid_authenticationcode);
        assertTrue("no refusal of the code: " + AppRun.dialog(), AppRun.runUntil(() -> AppRun.dialog().contains(wrongCode), 15000));
        assertTrue("the progress dialog stays over the code's refusal", noProgress());
        AppRun.tapInDialog("Close");
        AppRun.runFor(1000);

        AppRun.type(activity, R.id.h_, "246810");
        AppRun.find(activity, R.id.hg).performClick();
        assertTrue("not logged in: " + AppRun.texts(activity), AppRun.runUntil(() -> AppRun.texts(activity).contains("Portfolio"), 20000));
        assertTrue("the progress dialog stays after the login", noProgress());

        // The map is read by reflection and kept by reference, so its size after the logout
        // reflects the server's live state.
        Map<?, ?> sessions = (Map<?, ?>) AppRun.field(AppRun.server(), "sessions");
        int open = sessions.size();
        AppRun.tap(activity, "Menu");
        // tap returns false until a Logout row exists, so runUntil retries the tap itself until
        // the tap succeeds.
        assertTrue("no logout row: " + AppRun.texts(activity), AppRun.runUntil(() -> AppRun.tap(activity, "Logout"), 10000));
        assertTrue("logout did not open the login screen", AppRun.runUntil(() -> AppRun.find(activity, R.id.h0) != null, 10000));
        // Two "Log in" texts are required, which is one more than the login button alone would
        // give.
        assertTrue("no login tab after the logout: " + AppRun.texts(activity), AppRun.runUntil(() -> Collections.frequency(AppRun.texts(activity), "Log in") == 2, 10000));
        assertFalse("the session stays after the logout", new AccountController().accountSession.isActive());
        // Exactly one session must have gone; a count unchanged or two lower both fail.
        assertEquals("the broker saw no logout", open - 1, sessions.size());
    }

    private static boolean noProgress() {
        // getShownDialogs can still hold dialogs that were dismissed, so each ProgressDialog2 must
        // also be showing to count; an empty list passes.
        return ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof ProgressDialog2 && dialog.isShowing());
    }

    /** The address the web view shown has loaded, or "". */
    private static String page(Activity activity) {
        WebView web = (WebView) AppRun.first(activity.getWindow().getDecorView(), v -> v instanceof WebView);
        // String.valueOf turns a missing last URL into "null", which contains none of the parts
        // the callers wait for.
        return web == null ? "" : String.valueOf(Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
