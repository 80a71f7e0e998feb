package app.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.chart.model.ChartQuote;
import app.chart.order.QuoteModel;
import app.chart.order.QuotePresenter;
import app.customer.identity.LoginPresenter;

import app.start.AppRun;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Quotes: connected and logged in through the app's own transport, the quote list's controller loads the broker's
 * quotes, and its live pushes reach the list's model.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotesJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    @Test
    public void livePushesReachTheQuoteListModel() throws Exception {
        TradeRun.connect();
        TradeRun.login(new LoginPresenter(), "demo", "demo1234");
        QuotePresenter screen = new QuotePresenter();
        QuoteModel model = TradeRun.prepare(screen, screen.controller, new QuoteModel());
        assertTrue("the quote list does not list the five symbols: " + model.boardItems, model.boardItems.size() == 5);
        ChartQuote first = model.rules.lookup((short) 1);
        assertNotNull("no USD/JPY quote in the quote list's model", first);
        long firstId = first.id;
        assertTrue("no pushed USD/JPY quote reached the model after " + first,
                AppRun.runUntil(() -> model.rules.lookup((short) 1).id != firstId, 15000));
        ChartQuote pushed = model.rules.lookup((short) 1);
        assertTrue("pushed quote " + pushed, pushed.ask.subtract(pushed.bid).compareTo(new java.math.BigDecimal("0.003")) == 0);
    }
}
