package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.chart.order.PricingSpeedModel;
import app.chart.order.PricingSpeedView;
import app.customer.identity.LoginPresenter;
import app.trade.snapshot.AccountSnapshot;
import app.trading.response.order.AddOrderResponse;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;

import java.math.BigDecimal;

import app.start.AppRun;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Orders: a market order from the speed-order screen is filled by the broker and the screen's account shows it. */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    private static PricingSpeedView loggedInSpeedScreen() throws Exception {
        TradeRun.connect();
        TradeRun.login(new LoginPresenter(), "demo", "demo1234");
        return new PricingSpeedView();
    }

    /** An order of no amount is refused and books nothing; a one-step market buy is filled into a position. */
    @Test
    public void marketOrderIsFilledAndTheAppSeesThePosition() throws Exception {
        PricingSpeedView screen = loggedInSpeedScreen();
        PricingSpeedModel model = TradeRun.prepare(screen, screen.controller, new PricingSpeedModel());
        int before = model.book.currentState().contracts.size();
        AddOrderResponse empty = TradeRun.speedOrder(screen, model, Side.SELL, BigDecimal.ZERO);
        assertFalse("an order of no amount was filled", empty.isActive());
        assertEquals(before, model.book.currentState().contracts.size());

        AddOrderResponse response = TradeRun.speedOrder(screen, model, Side.BUY, BigDecimal.ONE);
        assertTrue("the broker did not fill the order: " + response.result, response.isActive());
        assertFalse("the broker's reply carries no contract", response.contracts == null || response.contracts.isEmpty());
        AccountSnapshot account = model.book.currentState();
        assertEquals("the app's account does not show the new contract", before + 1, account.contracts.size());
        assertTrue(account.hasContract((short) 1, Side.BUY));
    }
}
