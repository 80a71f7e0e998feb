package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.chart.order.PricingSpeedModel;
import app.chart.order.PricingSpeedView;
import app.customer.identity.LoginPresenter;
import app.trade.snapshot.Execution;
import app.trading.order.ExecutionHistoryPage;
import app.trading.order.OrderQueryState;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;

import java.math.BigDecimal;

import app.start.AppRun;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** History: a filled order shows in the execution history the history screen's controller fetches. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    /** Logs in as demo, buys one step of USD/JPY the given times and opens the execution history screen's model. */
    private static OrderQueryState historyAfterBuys(ExecutionHistoryPage page, int buys) throws Exception {
        TradeRun.connect();
        TradeRun.login(new LoginPresenter(), "demo", "demo1234");
        PricingSpeedView speed = new PricingSpeedView();
        PricingSpeedModel speedModel = TradeRun.prepare(speed, speed.controller, new PricingSpeedModel());
        for (int i = 0; i < buys; i++) {
            assertTrue("the order was not filled", TradeRun.speedOrder(speed, speedModel, Side.BUY, BigDecimal.ONE).isActive());
        }
        OrderQueryState model = new OrderQueryState();
        model.setRecord(page);
        page.controller.onStart(model);
        TradeRun.call(() -> {
            page.controller.prepare(model);
            return null;
        });
        return model;
    }

    private static void load(ExecutionHistoryPage page, OrderQueryState model, boolean more) throws Exception {
        TradeRun.call(() -> {
            page.controller.loadHistory(model, more);
            return null;
        });
    }

    /**
     * Eleven fills with a page of ten: the first page lists the fills, the next page continues after the last one
     * loaded, and a side filter is sent to the broker.
     */
    @Test
    public void filledOrdersArePagedAndFilteredInTheExecutionHistory() throws Exception {
        ExecutionHistoryPage page = new ExecutionHistoryPage();
        OrderQueryState model = historyAfterBuys(page, 11);
        assertEquals("executions: " + model.orders.items, 10, model.orders.size());
        Execution execution = model.orders.last();
        assertEquals(1, execution.symbolId);
        assertEquals(Side.BUY, execution.side);
        assertTrue(execution.executeId > 0);
        assertTrue("a full page does not offer more", model.orders.flag);
        load(page, model, true);
        assertEquals(11, model.orders.size());
        assertEquals("the pages overlap", 11, model.orders.items.stream().mapToLong(e -> e.executeId).distinct().count());
        assertFalse("the last page offers more", model.orders.flag);

        model.side = Side.SELL;
        load(page, model, false);
        assertEquals("sells listed: " + model.orders.items, 0, model.orders.size());
    }
}
