/*
 * Launches the app's launcher activity with an invite link that carries a source parameter, then
 * waits for the server returned by AppRun to receive an upload and checks that it holds that
 * source and the device id set before launch.
 */
package app.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.start.AppRun;

import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Invite link: the app launched with a link carrying its source uploads that source to the affiliate address. */
@RunWith(RobolectricTestRunner.class)
public class InviteJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    @Test
    public void aLaunchWithAnInviteLinkUploadsItsSource() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The device id is set before launch so that the upload's deviceId field can be compared
        // with a known value.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        // The launcher intent is the one the system would start; setting its data turns it into a
        // launch from the link.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .setData(Uri.parse("https://fx.example/invite?utm_source=friend42"));
        // setup() creates, starts and resumes the activity, so it reads the link as on a real
        // launch.
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();

        // The upload arrives asynchronously, so this polls for up to 20 seconds.
        assertTrue("no upload: " + AppRun.server().uploads(), AppRun.runUntil(() -> !AppRun.server().uploads().isEmpty(), 20000));
        Map<String, String> upload = AppRun.server().uploads().get(0);
        // Only the first upload is checked; friend42 is the link's utm_source value.
        assertTrue(upload.toString(), "friend42".equals(upload.get("boMobileInfo.affCode")) && "device-7".equals(upload.get("boMobileInfo.deviceId")));
    }
}
