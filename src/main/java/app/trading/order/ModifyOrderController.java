/*
 * Loads and refreshes the data behind the order-modification model. prepare resolves a group scope
 * and starts the stats, depth-by-side, depth-by-price, chart-config and account requests together.
 * It then blocks on each result while filling the model, its quote subscription and its account
 * subscription. runAndMarkFledged re-fetches the group data with the scope that prepare stored,
 * and does so only for a fledged model. onStart and onCleanup both detach the two subscriptions,
 * and publish runs only after account data is in place.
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

public class ModifyOrderController extends AbstractTransferTask {
    public static final Logger LOG = LoggerFactory.getLogger(ModifyOrderController.class);

    public ModifyOrderController() {
        super("controller.trading.modify_order");
    }

    @Override
    public void prepare(Model b, Object... params) throws
            InterruptedException, ExecutionException {
        ModifyOrderModel model = (ModifyOrderModel) b;

        // Read before the requests start; a value of zero or less means no account, so the account
        // subscription is later detached instead of attached.
        long accountId = this.accountSession.getAccountId();

        // The scope is kept on the model so runAndMarkFledged can reuse it without resolving it
        // again.
        GroupScope s = resolveGroup();
        model.session = s;

        QuoteSubscriber quotes = model.quotes;
        SymbolSubscription positions = model.positions;

        // All five requests are issued before any get, so they can overlap; each get blocks until
        // its own result arrives, and a failed request is thrown as ExecutionException.
        Future group = requestBuilder.fetchStats(s);

        Future instruments = requestBuilder.fetchDepthBySide(s);

        Future rates = requestBuilder.fetchDepthByPrice(s);

        Future cache = retryPolicy.fetchChartConfig(s);

        Future posCache = responseHandler.fetchAdStats(accountId);

        positions.margin = dataStore.findRecord(accountId);

        // The entries and the tiers both take the depth-by-side map as input, so this is the first
        // point that waits on that request.
        positions.symbols = dataStore.loadEntries(accountId, (Map) instruments.get());

        model.tiers = CandleSet.index(dataStore.loadRecords(accountId, (Map) instruments.get()));

        model.group = (PositionSummary) group.get();
        model.instruments = (Map) instruments.get();
        model.prices = (Map) rates.get();

        quotes.attach((QuoteCache) cache.get());

        if (accountId <= 0)
            model.accounts.detach();
        else {
            model.accounts.attach((SubscriptionHolder) posCache.get());
            model.publish();
        }
    }

    @Override
    public void onStart(Model m, Object... params) {
        ModifyOrderModel model = (ModifyOrderModel) m;

        model.quotes.detach();
        model.accounts.detach();
    }

    @Override
    public void runAndMarkFledged(Model m,
                                  Object... params)
            throws InterruptedException, ExecutionException {
        // A model that is not fledged is returned from unchanged.
        if (!m.getStatus().isFledged()) return;

        ModifyOrderModel model = (ModifyOrderModel) m;

        GroupScope s = model.session;

        model.group = (PositionSummary) requestBuilder.fetchStats(s).get();
        model.instruments = (Map) requestBuilder.fetchDepthBySide(s).get();
        model.prices = (Map) requestBuilder.fetchDepthByPrice(s).get();

        TradingSubscriber container = model.accounts;
        // An inactive session counts as account 0, so the method returns after refreshing the
        // group data and leaves the account subscription untouched.
        long accountId = this.accountSession.isActive() ? this.accountSession
                .getAccountId() : 0;
        if (accountId <= 0) return;

        // The latest account statement is applied before publish, so evaluation sees current account
        // data.
        AccountSummary r = (AccountSummary) responseHandler.fetchOrderDetail(accountId).get();
        container.applyPosition(r);
        model.publish();
    }

    @Override
    public void onCleanup(Model m, Object... params) {
        ModifyOrderModel model = (ModifyOrderModel) m;

        model.quotes.detach();
        model.accounts.detach();
    }
}
