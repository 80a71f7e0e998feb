/*
 * Fills a PortfolioModel. prepare starts five fetches for the resolved group and account, resets
 * contracts and reloads the stored margin and symbol records. It then waits on each future to fill
 * the model and attach the quote and snapshot subscribers. onStart and onCleanup both detach those
 * subscribers. loadPositions prices an order with current quotes and submits it for the session
 * account; on an active response it updates snapshots and contracts and resubscribes.
 */
package app.trading.order;

import app.ids.calc.position.Position;
import app.mobile.settings.CandleSet;
import app.cache.company.model.PositionSummary;
import app.chart.event.QuoteCache;
import app.chart.event.QuoteSubscriber;
import app.trade.snapshot.TradingOrder;
import app.trading.response.order.AddOrderResponse;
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

public class PortfolioController extends AbstractTransferTask {

    public static final Logger LOG = LoggerFactory.getLogger(PortfolioController.class);

    public PortfolioController () {
        super("controller.trading.portfolio");
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void prepare(final Model request, Object... data)
        throws InterruptedException, ExecutionException {
        final PortfolioModel model = (PortfolioModel) request;
        long accountId = this.accountSession.getAccountId();
        GroupScope key = resolveGroup();
        model.account = key;
        QuoteSubscriber subscriber = model.positions;
        // All five futures are started before the first get, so the fetches can overlap instead of
        // running one after another.
        Future<?> future = this.requestBuilder.fetchStats(key);
        Future<?> future1 = this.requestBuilder.fetchDepthBySide(key);
        Future<?> future2 = this.requestBuilder.fetchDepthByPrice(key);
        Future<?> future3 = this.retryPolicy.fetchChartConfig(key);
        Future<?> future8 = this.responseHandler.fetchAdStats(accountId);
        
        model.contracts.reset();
        model.symbolSubscription.margin = this.dataStore.findRecord(accountId);
        
        // future1.get() is called once for each use; a completed Future returns the same result
        // each time without fetching again.
        model.positionsById = CandleSet.index(this.dataStore.loadRecords(accountId, (Map) future1.get()));
        model.symbolSubscription.symbols = this.dataStore.loadEntries(accountId, (Map) future1.get());
        
        model.group = (PositionSummary) future.get();
        model.quotes = (Map) future1.get();
        model.contractsById = (Map) future2.get();
        subscriber.attach((QuoteCache) future3.get());
        // For an account id of zero or below, the ad stats future is never waited on and snapshots
        // are detached instead of attached.
        if (accountId <= 0L) {
            model.snapshots.detach();
        } else {
            TradingSubscriber snapshots = model.snapshots;
            SubscriptionHolder holder = (SubscriptionHolder) future8.get();
            snapshots.attach(holder);
            model.resubscribe();
        }
    }

    @Override
    public void onStart(final Model request, Object... data) {
        final PortfolioModel model = (PortfolioModel) request;
        model.mode = null;
        model.contracts.reset();
        model.positions.detach();
        model.snapshots.detach();
    }

    @Override
    public void onCleanup(final Model request, Object... data) {
        final PortfolioModel model = (PortfolioModel) request;
        model.positions.detach();
        model.snapshots.detach();
    }
    
    public AddOrderResponse loadPositions(final Model me, TradingOrder order)
        throws InterruptedException, ExecutionException {
        final PortfolioModel model = (PortfolioModel) me;
        // Quotes and the account id are written into the order before fetchTradeStatus sees it.
        order.applyPrices(model.positions.getQuotes());
        order.accountId = accountSession.getAccountId();
        AddOrderResponse response = (AddOrderResponse) responseHandler.fetchTradeStatus(order).get();
        TradingSubscriber snapshots = model.snapshots;
        Position contracts = model.contracts;
        // Same active-only update as OrderHistoryLoadTask, but it syncs response.contracts rather
        // than orders.
        if (response.isActive()) {
            snapshots.applyResponse(response);
            contracts.syncContracts(response.contracts, true);
            model.resubscribe();
        }
        return response;
    }
}
