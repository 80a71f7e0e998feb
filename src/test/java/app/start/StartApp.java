package app.start;

import android.app.Activity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, for a person to watch (README: Start): starts the stand-in broker, launches the app in Robolectric
 * through its manifest, lets it run, and prints which screens are open and the texts they show. Its name keeps it
 * out of the test run; run it with -Dtest=StartApp. -Dstart.seconds sets how long it runs (default 20).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    @Test
    public void start() throws Exception {
        Activity activity = AppRun.launch();
        long seconds = Long.getLong("start.seconds", 20);
        for (long second = 1; second <= seconds; second++) {
            AppRun.runFor(1000);
            if (second % 5 == 0 || second == seconds) {
                System.out.println("=== after " + second + " s: " + activity.getClass().getSimpleName());
                for (String screen : AppRun.screens(activity)) {
                    System.out.println("screen: " + screen);
                }
                System.out.println("shows: " + String.join(" | ", AppRun.texts(activity)));
            }
        }
    }
}
