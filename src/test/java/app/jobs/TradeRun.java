package app.jobs;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.activity.BaseActivity;
import app.chart.order.QuotePresenter;
import app.state.NavigationTarget;
import app.ui.utility.TabScreen;
import app.core.MainApplication;
import app.chart.model2.GenericPair;
import app.customer.identity.LoginCallable;
import app.customer.identity.LoginModel;
import app.customer.identity.LoginPresenter;
import app.chart.model.ChartQuote;
import app.chart.order.PricingSpeedModel;
import app.request.session.AbstractTransferTask;
import app.session.model.Model;
import app.session.model.Record;
import app.chart.order.PricingSpeedView;
import app.trade.snapshot.TradingOrder;
import app.trade.snapshot.variant.ConditionalOrder;
import app.trading.response.order.AddOrderResponse;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;
import java.math.BigDecimal;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import app.start.AppRun;

/**
 * The host's part for the trading-job tests: the app connected to it, the main looper run while the app's threads talk to the server, and the app's own login.
 */
final class TradeRun {
    private TradeRun() {
    }

    /**
     * Starts the app through its manifest's launcher activity (its screen host is what the remoting service reports
     * to), waits until the splash has handed over to the tab shell (the splash's own connect is done then), and
     * connects it to the broker through its remoting service, as a screen that pings on open does.
     */
    static void connect() throws Exception {
        BaseActivity activity = (BaseActivity) AppRun.launch();
        if (!AppRun.runUntil(() -> activity.findTabScreen(NavigationTarget.Section.MAIN) instanceof TabScreen, 30000)) {
            throw new AssertionError("the splash did not open the tab shell");
        }
        RemotingResult result = call(() -> MainApplication.instance.remoting.reconnect(new QuotePresenter(), false));
        if (!result.isSuccessful()) {
            throw new AssertionError("the app did not connect to the broker: " + result);
        }
    }

    /** Runs a blocking call of the app on a worker thread, as the app's executors do, while the main looper runs. */
    static <T> T call(Callable<T> callable) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Future<T> result = worker.submit(callable);
            AppRun.runUntil(result::isDone, 30000);
            return result.get(1, TimeUnit.SECONDS);
        } finally {
            worker.shutdownNow();
        }
    }

    /** Logs in through the login screen's controller and its login call; returns what the call returns. */
    static GenericPair<?, ?> login(LoginPresenter screen, String loginId, String password) throws Exception {
        LoginModel model = new LoginModel();
        model.setRecord(screen);
        return call(new LoginCallable(screen.controller, model, loginId, password));
    }

    /** Loads a screen's model through its controller, as the screen's own load does. */
    static <M extends Model> M prepare(Record screen, AbstractTransferTask controller, M model) throws Exception {
        model.setRecord(screen);
        call(() -> {
            controller.prepare(model);
            return null;
        });
        return model;
    }

    /**
     * A one-tap market order of the given quantity (in the symbol's steps) for symbol 1, built as the speed-order
     * screen builds it, sent through its controller.
     */
    static AddOrderResponse speedOrder(PricingSpeedView screen, PricingSpeedModel model, Side side, BigDecimal quantity)
            throws Exception {
        ChartQuote quote = model.settings.lookup((short) 1);
        ConditionalOrder order = new ConditionalOrder();
        order.quoteId = quote.id;
        order.productId = quote.productId;
        order.side = side;
        order.placeType = TradingPlaceType.REGULAR;
        order.volume = quantity.multiply(model.getOrderSpec((short) 1).contractSize);
        return call(() -> screen.controller.requestQuote(model, TradingOrder.ofMarket(order)));
    }
}
