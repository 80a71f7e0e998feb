/*
 * Launches the app through its manifest against the broker the class rule starts, runs the main
 * looper until USD/JPY appears, then checks that the quote list holds other pairs and a USD/JPY
 * price.
 */
package app.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    @Test
    public void launchShowsTheQuoteListWithTheBrokersPrices() throws Exception {
        Activity activity = AppRun.launch();
        assertTrue("the quote list never showed USD/JPY: " + AppRun.texts(activity),
                AppRun.runUntil(() -> AppRun.texts(activity).contains("USD/JPY"), 30000));
        List<String> texts = AppRun.texts(activity);
        assertTrue("quote list: " + texts, texts.contains("EUR/USD"));
        // The pattern takes 140.000 to 159.999 with exactly three decimals, so "150.125" matches
        // while "150.12" does not.
        assertTrue("no USD/JPY price near the stand-in's 150.125: " + texts,
                texts.stream().anyMatch(t -> t.matches("1[45]\\d\\.\\d{3}")));
    }
}
