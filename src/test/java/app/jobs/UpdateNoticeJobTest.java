package app.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.start.AppRun;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import jp.lightfx.fx.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start: a newer release in the broker's data shows the update notice; postponed, the start goes on and the login tab shows the campaign banner. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNoticeJobTest {
    private static final String DATA = withRelease("release 2 9.0.0 1 1 market://details?id=jp.lightfx.fx | Version 9 is out | Charts draw faster.");

    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    /** Points the stand-in (-Dstub.data) at a copy of its data with one more line. */
    private static String withRelease(String line) {
        try {
            Path data = Files.createTempFile("fixtures", ".txt");
            String fixtures = new String(Files.readAllBytes(Paths.get("stubs/stubs/server/fixtures.txt")), StandardCharsets.UTF_8);
            Files.write(data, (fixtures + line + "\n").getBytes(StandardCharsets.UTF_8));
            System.setProperty("stub.data", data.toString());
            return data.toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void aNewerReleaseShowsTheNoticeAndTheLoginTabTheBanner() throws Exception {
        Activity activity = AppRun.launch();
        assertTrue("no update notice: " + AppRun.dialog(), AppRun.runUntil(() -> AppRun.dialog().contains("Version 9 is out"), 20000));
        assertTrue(AppRun.dialog().contains("Charts draw faster."));
        AppRun.tapInDialog("Later");

        assertTrue(AppRun.runUntil(() -> AppRun.texts(activity).contains("USD/JPY"), 30000));
        AppRun.tap(activity, "Log in");
        // the banner's view shows only once its image is there
        assertTrue("no banner on the login tab", AppRun.runUntil(() -> AppRun.find(activity, R.id.gr) != null, 10000));
    }
}
