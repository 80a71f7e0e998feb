package app.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.start.AppRun;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Quotes: the app opens on the quote list, which lists the stand-in broker's symbols and shows its prices moving. */
@RunWith(RobolectricTestRunner.class)
public class QuotesJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    @Test
    public void quoteListShowsTheBrokersSymbolsAndItsPricesMove() throws Exception {
        Activity activity = AppRun.launch();
        assertTrue("the quote list never showed USD/JPY: " + AppRun.texts(activity),
                AppRun.runUntil(() -> AppRun.texts(activity).contains("USD/JPY"), 30000));
        List<String> texts = AppRun.texts(activity);
        for (String symbol : new String[] {"USD/JPY", "EUR/USD", "GBP/USD", "EUR/JPY"}) {
            assertTrue("the quote list does not show " + symbol + ": " + texts, texts.contains(symbol));
        }
        String first = AppRun.prices(activity, "USD/JPY");
        assertTrue("USD/JPY bid/ask " + first + " did not change within 30 s",
                AppRun.runUntil(() -> !AppRun.prices(activity, "USD/JPY").equals(first), 30000));
    }
}
