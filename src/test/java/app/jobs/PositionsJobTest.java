package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.chart.order.PricingSpeedModel;
import app.chart.order.PricingSpeedView;
import app.customer.identity.LoginPresenter;
import app.trade.snapshot.Contract;
import app.trade.snapshot.TradingOrder;
import app.trade.snapshot.variant.BatchOrder;
import app.trading.order.PortfolioFragment;
import app.trading.order.PortfolioModel;
import app.trading.response.order.AddOrderResponse;
import app.util.cache.BoundedCache;
import app.util.core.BigDecimalUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingExecuteType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.start.AppRun;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Positions: an open position shows in the portfolio screen's account and is closed from there. */
@RunWith(RobolectricTestRunner.class)
public class PositionsJobTest {
    @ClassRule
    public static final ExternalResource broker = AppRun.broker();

    @Test
    public void openPositionShowsInThePortfolioAndCloses() throws Exception {
        TradeRun.connect();
        TradeRun.login(new LoginPresenter(), "demo", "demo1234");
        PricingSpeedView speed = new PricingSpeedView();
        assertTrue(TradeRun.speedOrder(speed, TradeRun.prepare(speed, speed.controller, new PricingSpeedModel()), Side.SELL, BigDecimal.ONE).isActive());

        PortfolioFragment screen = new PortfolioFragment();
        PortfolioModel model = TradeRun.prepare(screen, screen.presenter, new PortfolioModel());
        BoundedCache<Contract> open = model.snapshots.currentState().findContractsBySymbol((short) 1, Side.SELL);
        assertEquals("the portfolio does not show the one open position", 1, open.size());
        Contract contract = open.values().iterator().next();

        // closed as the contract list's close button does: the rest of the contract, opposite side, urgent market
        BatchOrder batch = new BatchOrder();
        batch.volume = BigDecimalUtils.subtract(contract.openVolume, contract.closedVolume);
        batch.ids = new ArrayList<>();
        batch.ids.add(contract.id);
        batch.version = contract.productId;
        batch.orderId = model.positions.lookup(contract.symbolId).id;
        batch.side = contract.side.flip();
        batch.placeType = TradingPlaceType.URGENCY;
        batch.executeType = TradingExecuteType.MARKET;
        AddOrderResponse closed = TradeRun.call(() -> screen.presenter.loadPositions(model, TradingOrder.ofBulk(batch)));
        assertTrue("the broker did not close the position: " + closed.result, closed.isActive());
        assertNotNull(model.snapshots.currentState());
        assertTrue("the portfolio still shows the closed position",
                AppRun.runUntil(() -> model.snapshots.currentState().findContractsBySymbol((short) 1, Side.SELL).isEmpty(), 5000));
    }
}
