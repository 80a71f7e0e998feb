/*
 * Feeds MessagingService a Firebase messaging intent built by hand and checks, through
 * Robolectric's notification shadow, that it posts a notification. The first test then acts out
 * the user's tap: it takes the intent saved in the notification's PendingIntent, resolves and
 * starts the activity for it, and follows the prompt to the speed order screen. The second test
 * sends data keys alone and expects a notification all the same.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.zaldetec.erebor.mid.app.domain.google.MessagingService;

import app.start.AppRun;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push: a signal message posts a notification; its tap starts the app, whose prompt opens the speed order it names. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    @Test
    public void aSignalsTapOpensTheSpeedOrderOfItsSymbol() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // domain, type and cookie travel as data extras; the cookie is 1 here and 2 in the other
        // test.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.n.title", "USD/JPY buy signal")
                .putExtra("body", "USD/JPY buy signal")
                .putExtra("domain", "COMPANY")
                .putExtra("type", "SIGNAL")
                .putExtra("cookie", "1");
        // create() then startCommand delivers the message as a service start with no flags and
        // start id 1.
        Robolectric.buildService(MessagingService.class, message).create().startCommand(0, 1);
        ShadowNotificationManager notifications =
                Shadows.shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        // The notification may be posted on a later looper turn, so the count is polled for up to
        // 10 s.
        assertTrue("no notification", AppRun.runUntil(() -> notifications.size() > 0, 10000));

        // The tap: the system starts the activity that takes the notification's intent.
        Intent tap = Shadows.shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
        // The package is cleared and an explicit component set from resolveActivity, giving
        // Robolectric one named activity class to build.
        Intent start = new Intent(tap).setPackage(null);
        start.setComponent(context.getPackageManager().resolveActivity(tap, 0).getComponentInfo().getComponentName());
        // setup() takes the activity through create, start and resume with the tap's intent, as a
        // launch from the notification would.
        Activity activity = Robolectric.buildActivity(
                Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup().get();

        assertTrue("no prompt", AppRun.runUntil(() -> !AppRun.dialog().isEmpty(), 30000));
        // The whole dialog is compared as one string, so title, body and both buttons must come in
        // exactly this order.
        assertEquals("[Trading signal, USD/JPY buy signal, Close, Trade]", AppRun.dialog().toString());
        AppRun.tapInDialog("Trade");
        // Passes once the activity's screen list, as a string, contains "[view.pricing.speed]".
        assertTrue("speed order not opened: " + AppRun.screens(activity), AppRun.runUntil(
                () -> AppRun.screens(activity).toString().contains("[view.pricing.speed]"), 10000));
        assertTrue(AppRun.texts(activity).contains("USD/JPY"));
    }

    @Test
    public void aDataOnlyPushStillPostsANotification() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // no notification payload (no gcm.n.* key): the data alone
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("body", "EUR/USD sell signal")
                .putExtra("domain", "COMPANY")
                .putExtra("type", "SIGNAL")
                .putExtra("cookie", "2");
        // Same delivery path as the first test; only the extras differ.
        Robolectric.buildService(MessagingService.class, message).create().startCommand(0, 1);
        ShadowNotificationManager notifications =
                Shadows.shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        assertTrue("a data-only push posted no notification", AppRun.runUntil(() -> notifications.size() > 0, 10000));
    }
}
