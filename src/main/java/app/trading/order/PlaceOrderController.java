/*
 * Loads and refreshes the data behind an order ticket. prepare resolves a group scope, stores it
 * on the ticket, and starts five requests for stats, depth by side, depth by price, chart config
 * and account stats. It then blocks on them to fill the ticket, its symbol subscription and its
 * quote and account subscriptions. runAndMarkFledged reloads the group data for a fledged ticket
 * and, when there is an active account, applies a fresh statement before publishing.
 * CloseOrderTask and MarkFledgedTask call back into this controller for saves, requests and
 * prepare.
 */
package app.trading.order;

import app.mobile.settings.CandleSet;
import app.cache.company.model.PositionSummary;
import app.chart.event.QuoteCache;
import app.chart.event.QuoteSubscriber;
import app.client.model.SymbolSubscription;
import app.trade.snapshot.AccountSummary;
import app.trading.snapshot.SubscriptionHolder;
import app.trading.snapshot.TradingSubscriber;
import app.key.GroupScope;
import app.session.model.Model;
import app.request.session.AbstractTransferTask;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class PlaceOrderController extends AbstractTransferTask {
    public static final Logger LOG = LoggerFactory.getLogger(PlaceOrderController.class);

    public PlaceOrderController() {
        super("controller.trading.place_order");
    }

    @Override
    public void prepare(Model b, Object... params) throws
            InterruptedException, ExecutionException {
        OrderTicket model = (OrderTicket) b;

        // Read once up front; zero or less means there is no account, so the account subscription
        // is detached and publish is skipped.
        long accountId = this.accountSession.getAccountId();

        GroupScope s = resolveGroup();
        model.accountInfo = s;

        QuoteSubscriber quotes = model.contextInfo;
        SymbolSubscription symbols = model.orderStore;

        // The requests are started before any result is awaited so they overlap; each get then
        // blocks until its result is ready, and a failure is thrown as ExecutionException.
        Future group = requestBuilder.fetchStats(s);

        Future instruments = requestBuilder.fetchDepthBySide(s);

        Future prices = requestBuilder.fetchDepthByPrice(s);

        Future cache = retryPolicy.fetchChartConfig(s);

        Future posCache = responseHandler.fetchAdStats(accountId);

        // The stored flags record becomes the subscription's margin flags, which CloseOrderTask
        // later compares and saves.
        symbols.margin = dataStore.findRecord(accountId);

        // Both account lookups take the depth-by-side map, so this is where that request is first
        // waited on.
        symbols.symbols = dataStore.loadEntries(accountId, (Map) instruments.get());

        model.orderMap = CandleSet.index(dataStore.loadRecords(accountId, (Map) instruments.get()));

        model.group = (PositionSummary) group.get();
        model.instrumentMap = (Map) instruments.get();
        model.itemMap = (Map) prices.get();

        quotes.attach((QuoteCache) cache.get());

        if (accountId <= 0)
            model.priceInfo.detach();
        else {
            model.priceInfo.attach((SubscriptionHolder) posCache.get());
            model.publish();
        }
    }

    @Override
    public void onStart(Model m, Object... params) {
        OrderTicket model = (OrderTicket) m;

        model.contextInfo.detach();
        model.priceInfo.detach();
    }

    @Override
    public void runAndMarkFledged(Model m,
                                  Object... params) throws InterruptedException, ExecutionException {
        // Returns without change unless the ticket is fledged, the status that MarkFledgedTask
        // sets.
        if (!m.getStatus().isFledged()) return;

        OrderTicket model = (OrderTicket) m;

        GroupScope s = model.accountInfo;

        model.group = (PositionSummary) requestBuilder.fetchStats(s).get();
        model.instrumentMap = (Map) requestBuilder.fetchDepthBySide(s).get();
        model.itemMap = (Map) requestBuilder.fetchDepthByPrice(s).get();

        AccountSummary r;
        TradingSubscriber container = model.priceInfo;
        // An inactive session yields 0, so the method stops here once the group data has been
        // refreshed.
        long accountId = this.accountSession.isActive() ? this.accountSession
                .getAccountId() : 0;
        if (accountId <= 0) return;

        // The account statement goes into the subscription before publish, so evaluation uses fresh
        // account data.
        r = (AccountSummary) responseHandler.fetchOrderDetail(accountId).get();
        container.applyPosition(r);
        model.publish();
    }

    @Override
    public void onCleanup(Model m, Object... params) {
        OrderTicket model = (OrderTicket) m;

        model.contextInfo.detach();
        model.priceInfo.detach();
    }

}
