package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;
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


/** Push: a message handed to the app's messaging service is posted as a notification whose tap opens the app. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    @Test
    public void aPushMessageIsPostedAsANotificationCarryingItsData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.n.title", "Margin call")
                .putExtra("domain", "CUSTOMER")
                .putExtra("type", "MARGIN_CALL");
        Robolectric.buildService(MessagingService.class, message).create().startCommand(0, 1);

        ShadowNotificationManager notifications =
                Shadows.shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        AppRun.runUntil(() -> notifications.size() > 0, 10000);
        assertEquals("notifications posted", 1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Margin call", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertNotNull(tap);
        assertEquals(context.getPackageName() + ".MESSAGE_EVENT", tap.getAction());
        assertEquals("CUSTOMER", tap.getStringExtra("domain"));
        assertEquals("MARGIN_CALL", tap.getStringExtra("type"));
    }
}
