/*
 * Task that loads and refreshes the data of a PricingSpeedModel. prepare starts five fetches for
 * the resolved group scope and account, fills the subscription config from the local store, then
 * waits on each result and stores it on the model. runAndMarkFledged later fetches the group
 * stats, the depth maps and the account position again. onStart and onCleanup detach the quote
 * settings and the book, and requestQuote prices an order from the current quotes, sends it, and
 * applies an active response to the book.
 */
package app.chart.order;

import app.mobile.settings.CandleSet;
import app.cache.company.model.PositionSummary;
import app.cache.company.model.SymbolInfo;
import app.cache.company.model.TradingPair;
import app.chart.event.QuoteCache;
import app.chart.event.QuoteSubscriber;
import app.client.model.SymbolSubscription;
import app.trade.snapshot.AccountSummary;
import app.trade.snapshot.TradingOrder;
import app.trading.snapshot.SubscriptionHolder;
import app.trading.snapshot.TradingSubscriber;
import app.trading.response.order.AddOrderResponse;
import app.key.GroupScope;
import app.session.model.Model;
import app.request.session.AbstractTransferTask;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PricingSpeedController extends AbstractTransferTask {

    public static final Logger LOG = LoggerFactory.getLogger(PricingSpeedController.class);

    public PricingSpeedController() {
        super("controller.pricing.speed");
    }

    @Override
    public void prepare(Model model, Object... payload) throws InterruptedException, ExecutionException {

        PricingSpeedModel speedModel = (PricingSpeedModel)model;

        // An account id of zero or below means there is no account, which skips the balance
        // snapshot at the end.
        long accountId = accountSession.getAccountId();
        GroupScope scope = resolveGroup();

        // The scope is kept on the model so that runAndMarkFledged can fetch again without
        // resolving it.
        speedModel.session = scope;
        QuoteSubscriber sub = speedModel.settings;

        SymbolSubscription spec = speedModel.speedConfig;

        // All five requests are started before any get, so they can run together; each get below
        // blocks until its result arrives.
        Future<PositionSummary> groupFuture = requestBuilder.fetchStats(scope);
        Future<Map<Short, SymbolInfo>> quoteFuture = requestBuilder.fetchDepthBySide(scope);
        Future<Map<Integer, TradingPair>> rateFuture = requestBuilder.fetchDepthByPrice(scope);
        Future<QuoteCache> subscriptionFuture = retryPolicy.fetchChartConfig(scope);
        Future<SubscriptionHolder> balanceFuture = responseHandler.fetchAdStats(accountId);

        spec.margin = dataStore.findRecord(accountId);
        // These store loads need the symbol map, so they wait on quoteFuture first; later get
        // calls on the completed future return the same map.
        spec.risk = dataStore.loadSettings(accountId, quoteFuture.get());
        spec.symbols = dataStore.loadEntries(accountId, quoteFuture.get());
        speedModel.orders = CandleSet.index(dataStore.loadRecords(accountId, quoteFuture.get()));

        speedModel.group = groupFuture.get();
        speedModel.speedGroups = quoteFuture.get();
        speedModel.speedLevels = rateFuture.get();

        QuoteCache cache = subscriptionFuture.get();
        sub.attach(cache);

        Short level = speedModel.level;
        // With no level chosen yet, the stored risk settings supply it; for example, a model built
        // with a null level takes the risk symbol id.
        if (level == null) {
            speedModel.level = spec.risk.getSymbolId();
        } else {
            app.mobile.settings.SymbolInfo risk = spec.risk;
            SymbolInfo live = speedModel.speedGroups.get(level);
            // A chosen level updates the risk settings only if its live symbol exists and is
            // active; in either case the level becomes the risk symbol id and the settings are
            // saved.
            if (null != live && live.status.isActive()) {
                risk.updateFrom(live);
            }
            speedModel.level = risk.getSymbolId();
            dataStore.saveSettings(accountId, risk);
        }

        // Without an account the book is detached and the balance future is never waited on.
        if (accountId <= 0) {
            speedModel.book.detach();
        } else {
            SubscriptionHolder snapshot = balanceFuture.get();
            speedModel.book.attach(snapshot);
            speedModel.evaluate();
        }
    }

    @Override
    public void onStart(Model model, Object... payload) {
        PricingSpeedModel speedModel = (PricingSpeedModel)model;
        speedModel.settings.detach();
        speedModel.book.detach();
    }

    @Override
    public void runAndMarkFledged(Model model, Object... payload) throws InterruptedException, ExecutionException {

        // Models that are not yet fledged return without any fetch.
        if (!model.getStatus().isFledged()) {
            return;
        }

        PricingSpeedModel speedModel = (PricingSpeedModel)model;
        GroupScope scope = speedModel.session;

        speedModel.group = (PositionSummary)requestBuilder.fetchStats(scope).get();
        speedModel.speedGroups = (Map)requestBuilder.fetchDepthBySide(scope).get();
        speedModel.speedLevels = (Map)requestBuilder.fetchDepthByPrice(scope).get();

        TradingSubscriber book = speedModel.book;

        // An inactive session counts as account 0 and returns here, after the group stats and
        // depth maps have already been refreshed.
        long accountId = accountSession.isActive() ? accountSession.getAccountId() : 0;
        if (accountId <= 0) {
            return;
        }

        Future<AccountSummary> accountFuture = responseHandler.fetchOrderDetail(accountId);

        AccountSummary account = accountFuture.get();
        book.applyPosition(account);
        speedModel.evaluate();
    }

    @Override
    public void onCleanup(Model model, Object... payload) {
        PricingSpeedModel speedModel = (PricingSpeedModel)model;
        speedModel.settings.detach();
        speedModel.book.detach();
    }

    public AddOrderResponse requestQuote(Model model, TradingOrder order) throws InterruptedException, ExecutionException {

        PricingSpeedModel speedModel = (PricingSpeedModel)model;

        QuoteSubscriber quotes = speedModel.settings;
        TradingOrder request = order;

        // The order is changed in place: it takes the current quotes and the session's account id
        // before it is sent.
        request.applyPrices(quotes.getQuotes());
        request.accountId = accountSession.getAccountId();

        AddOrderResponse response = (AddOrderResponse)responseHandler.fetchTradeStatus(request).get();
        // Only an active response touches the book and triggers evaluation; the response is
        // returned in every case.
        if (response.isActive()) {
            speedModel.book.applyResponse(response);
            speedModel.evaluate();
        }

        return response;
    }
}
