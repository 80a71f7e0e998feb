/*
 * Loads and refreshes a pricing chart model from several asynchronous requests and wires its
 * subscribers. prepare and refreshAndMarkFledged both run loadChart, forced or not, and then mark
 * the model FLEDGED. runAndMarkFledged only does work once that status is set. It refreshes the
 * group stats, the depth maps and the account position from the symbol key that loadChart stored
 * in chartConfig. loadChart sends its group and account requests together, blocks on each result
 * in turn, and fills the model and its chartData. onStart and onCleanup detach the trading state
 * and quote settings and close the indicator subscriber.
 */
package app.chart.order;

import cn.zaldetec.erebor.mid.app.domain.glossary.BidAsk;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartLayout;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartType;

import app.cache.company.model.PositionSummary;
import app.chart.event.ChartCache;
import app.chart.event.ChartSubscriber;
import app.chart.event.QuoteCache;
import app.chart.event.QuoteSubscriber;
import app.client.model.SymbolSubscription;
import app.key.GroupScope;
import app.key.SymbolKey;
import app.mobile.settings.CandleSet;
import app.mobile.settings.ChartSettings;
import app.request.session.AbstractTransferTask;
import app.session.model.Model;
import app.state.PaymentState;
import app.trade.snapshot.AccountSummary;
import app.trading.snapshot.SubscriptionHolder;
import app.trading.snapshot.TradingSubscriber;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Chart controller.
 */
public class ChartController extends AbstractTransferTask {
    public static final Logger LOG = LoggerFactory.getLogger(ChartController.class);

    public ChartController() {
        super("controller.pricing.chart");
    }

    @Override
    public void runAndMarkFledged(Model q, Object... args) throws InterruptedException, ExecutionException {
        // Until the first prepare or refresh sets FLEDGED, nothing is fetched or changed here.
        if (!q.getStatus().isFledged()) {
            return;
        }
        final PricingChartModel model = (PricingChartModel) q;
        final SymbolKey key = model.chartConfig;
        final short groupId = key.groupId;
        // A group id of 0 means no group, and the scope falls back to the company: a key with
        // groupId 0 and companyId 7 queries GroupScope.ofCompany(7).
        final GroupScope group2 = groupId != 0 ? GroupScope.ofGroup(groupId) : GroupScope.ofCompany(key.companyId);
        // Each get() blocks before the next request is sent, so these three requests run one after
        // another.
        final PositionSummary group = (PositionSummary) requestBuilder.fetchStats(group2).get();
        model.group = group;
        final Map symbols = (Map) requestBuilder.fetchDepthBySide(group2).get();
        model.indicatorMap = symbols;
        final Map middleware = (Map) requestBuilder.fetchDepthByPrice(group2).get();
        model.indicatorTypeMap = middleware;
        final TradingSubscriber chartState = model.chartState;
        // An inactive session counts as account 0, so the check below stops after the group data
        // is stored and before the position request.
        final long accountId = accountSession.isActive() ? accountSession.getAccountId() : 0;
        if (accountId <= 0) {
            return;
        }
        final AccountSummary subscription = (AccountSummary) responseHandler.fetchOrderDetail(accountId).get();
        // The position is applied to the trading state before refreshChart, so the refresh works
        // from the new position.
        chartState.applyPosition(subscription);
        model.refreshChart();
    }

    public void loadChart(Model q, boolean resume) throws InterruptedException, ExecutionException {
        final PricingChartModel model = (PricingChartModel) q;
        final QuoteSubscriber group2 = model.chartSettings;
        final SymbolSubscription group = model.chartData;
        // reload the stored settings when forced or when the model has not been loaded yet
        final boolean accountFresh = resume || !q.getStatus().isFledged();
        final GroupScope group2Id = resolveGroup();
        // The account id is read without an isActive check; a value of 0 or less takes the
        // no-account branch further down.
        final long accountId1 = accountSession.getAccountId();
        // All five requests are sent before any result is awaited, so they can run together. The
        // timeline request waits until the quote's symbol, side and type are known.
        final Future ticks1 = requestBuilder.fetchStats(group2Id);
        final Future middleware1 = requestBuilder.fetchDepthBySide(group2Id);
        final Future middleware2 = requestBuilder.fetchDepthByPrice(group2Id);
        final Future groupKey = retryPolicy.fetchChartConfig(group2Id);
        final Future quotes = responseHandler.fetchAdStats(accountId1);
        ChartSettings quote = group.quote;
        if (accountFresh) {
            // Both reloads block on the depth-by-side map, which is also stored in indicatorMap
            // below.
            model.seriesMap = CandleSet.index(dataStore.loadRecords(accountId1, (Map) middleware1.get()));
        }
        if (accountFresh) {
            // group.quote is replaced only on a reload; otherwise the quote already held in
            // chartData picks the symbol, side and type.
            quote = dataStore.loadCounters(accountId1, (Map) middleware1.get());
            group.quote = quote;
        }
        // chartConfig is written here and is the key that runAndMarkFledged later reads.
        final SymbolKey model1 = model.chartConfig = SymbolKey.of(group2Id, quote.getSymbolId());
        final BidAsk bidAsk = quote.getSide();
        final ChartType chartType = quote.getType();
        final Future data1 = retryPolicy.fetchTimeline(model1, bidAsk, chartType, null);
        model.group = (PositionSummary) ticks1.get();
        model.indicatorMap = (Map) middleware1.get();
        model.indicatorTypeMap = (Map) middleware2.get();
        group2.attach((QuoteCache) groupKey.get());
        if (accountFresh) {
            group.margin = dataStore.findRecord(accountId1);
        }
        if (accountFresh) {
            group.orders = dataStore.loadItems(accountId1);
        }
        if (accountFresh) {
            group.commission = dataStore.loadProgress(accountId1);
        }
        if (accountFresh) {
            group.symbols = dataStore.loadEntries(accountId1, (Map) middleware1.get());
        }
        // Without an account, the layout is forced to CHART and the trading state is detached; the
        // account request's result is then never read.
        if (accountId1 <= 0) {
            model.chartLayout = ChartLayout.CHART;
            model.chartState.detach();
        } else {
            model.chartState.attach((SubscriptionHolder) quotes.get());
            model.refreshChart();
        }
        // A null timeline clears the subscriber's source, after closing any former one, and
        // registers the subscriber nowhere.
        final ChartCache ctx = (ChartCache) data1.get();
        final ChartSubscriber c = model.indicatorSettings;
        // Locks are taken in the order subscriber, then cache. A former cache is left as close()
        // leaves it, active is set again for the new cache, and the contains check keeps a single
        // registration when the chart is loaded repeatedly.
        synchronized (c) {
            // Closing happens only when the source changes, so reloading onto the same cache does
            // not close the subscriber.
            if (c.source != ctx) c.close();
            c.active = true;
            c.source = ctx;
            if (ctx != null) {
                synchronized (ctx) {
                    if (!ctx.subscribers.contains(c)) {
                        ctx.subscribers.add(c);
                    }
                }
            }
        }
    }

    /**
     * onCleanup and onStart do the same work: detach both subscriptions and close the chart subscriber.
     */
    @Override
    public void onCleanup(Model q, Object... args) {
        final PricingChartModel model = (PricingChartModel) q;
        model.chartState.detach();
        model.chartSettings.detach();
        model.indicatorSettings.close();
    }

    @Override
    public void onStart(Model q, Object... args) {
        final PricingChartModel model = (PricingChartModel) q;
        model.chartState.detach();
        model.chartSettings.detach();
        model.indicatorSettings.close();
    }

    /**
     * prepare forces the stored settings to reload. A refresh reloads them only if the model is not
     * yet loaded.
     */
    @Override
    public void prepare(Model q, Object... args) throws InterruptedException, ExecutionException {
        loadChart(q, true);
        // FLEDGED is set only if loadChart returns without throwing, and that status is what lets
        // runAndMarkFledged do its work.
        q.setStatus(PaymentState.FLEDGED);
    }

    @Override
    public void refreshAndMarkFledged(Model q, Object... args) throws InterruptedException, ExecutionException {
        loadChart(q, false);
        q.setStatus(PaymentState.FLEDGED);
    }
}
