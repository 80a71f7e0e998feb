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
import app.key.GroupScope;
import app.mobile.settings.ChartSettingList;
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
    public void onStart(Model q, Object... args) throws InterruptedException, ExecutionException {
        if (!q.getStatus().isLoaded()) {
            return;
        }
        final PricingChartModel model = (PricingChartModel) q;
        final GroupScope key = model.scope;
        final short groupId = key.groupId;
        // A groupId of 0 selects a company-wide key instead of a group key.
        final GroupScope group2 = groupId != 0 ? GroupScope.ofGroup(groupId) : GroupScope.ofCompany(key.companyId);
        final PositionSummary group = (PositionSummary) symbolService.loadGroup(group2).get();
        model.group = group;
        final Map symbols = (Map) symbolService.loadSymbolDetails(group2).get();
        model.symbolDetails = symbols;
        final Map middleware = (Map) symbolService.loadSymbolInfos(group2).get();
        model.symbolInfos = middleware;
        final TradingSubscriber chartState = model.chartState;
        // Without a logged-in account, the id is 0 and positions are not loaded. The group and
        // symbol maps above are still set.
        final long accountId = account.isLoggedIn() ? account.getAccountId() : 0;
        if (accountId <= 0) {
            return;
        }
        final AccountSummary subscription = (AccountSummary) tradeService.loadPositions(accountId).get();
        chartState.applyPosition(subscription);
        model.updatePositions();
    }

    /**
     * All five requests are issued before any get() is called, so none of them waits on another's
     * result.
     */
    public void loadChart(Model q, boolean resume) throws InterruptedException, ExecutionException {
        final PricingChartModel model = (PricingChartModel) q;
        final QuoteSubscriber group2 = model.group2;
        final SymbolSubscription group = model.chartData;
        // reload the stored settings when forced or when the model has not been loaded yet
        final boolean accountFresh = resume || !q.getStatus().isLoaded();
        final GroupScope group2Id = groupScope();
        final long accountId1 = account.getAccountId();
        final Future ticks1 = symbolService.loadGroup(group2Id);
        final Future middleware1 = symbolService.loadSymbolDetails(group2Id);
        final Future middleware2 = symbolService.loadSymbolInfos(group2Id);
        final Future groupKey = chartService.loadQuotes(group2Id);
        final Future quotes = tradeService.subscribe(accountId1);
        ChartSettings quote = group.quote;
        // Settings are loaded before the scope is built, because the scope uses the quote's symbol
        // id.
        if (accountFresh) {
            model.chartSettings = ChartSettingList.of(settingsStore.loadSettingList(accountId1, (Map) middleware1.get()));
        }
        if (accountFresh) {
            quote = settingsStore.loadChartSettings(accountId1, (Map) middleware1.get());
            group.quote = quote;
        }
        final GroupScope model1 = model.scope = GroupScope.of(group2Id, quote.getSymbolId());
        final BidAsk bidAsk = quote.getBidAsk();
        final ChartType chartType = quote.getChartType();
        // The chart is opened only after the scope is set. The cache is taken from it at the end.
        final Future data1 = chartService.openChart(model1, bidAsk, chartType, null);
        model.group = (PositionSummary) ticks1.get();
        model.symbolDetails = (Map) middleware1.get();
        model.symbolInfos = (Map) middleware2.get();
        group2.attach((QuoteCache) groupKey.get());
        if (accountFresh) {
            group.margin = settingsStore.loadOrderFlags(accountId1);
        }
        if (accountFresh) {
            group.orders = settingsStore.loadOrders(accountId1);
        }
        if (accountFresh) {
            group.risk = settingsStore.loadRisk(accountId1);
        }
        if (accountFresh) {
            group.symbols = settingsStore.loadSymbols(accountId1, (Map) middleware1.get());
        }
        // With no account, the layout falls back to CHART and trading state is detached.
        if (accountId1 <= 0) {
            model.layout = ChartLayout.CHART;
            model.chartState.detach();
        } else {
            model.chartState.attach((SubscriptionHolder) quotes.get());
            model.updatePositions();
        }
        final ChartCache ctx = (ChartCache) data1.get();
        final ChartSubscriber c = model.chartSubscriber;
        // Locks are taken in the order subscriber, then cache. hasMore is reset for the new cache,
        // and the contains check keeps a single registration when the chart is loaded repeatedly.
        synchronized (c) {
            c.hasMore = true;
            c.cache = ctx;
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
     * Pause and stop do the same work: detach both subscriptions and close the chart subscriber.
     */
    @Override
    public void onPause(Model q, Object... args) {
        final PricingChartModel model = (PricingChartModel) q;
        model.chartState.detach();
        model.group2.detach();
        model.chartSubscriber.close();
    }

    @Override
    public void onStop(Model q, Object... args) {
        final PricingChartModel model = (PricingChartModel) q;
        model.chartState.detach();
        model.group2.detach();
        model.chartSubscriber.close();
    }

    /**
     * Resume forces the stored settings to reload. Refresh reloads them only if the model is not
     * yet loaded.
     */
    @Override
    public void onResume(Model q, Object... args) throws InterruptedException, ExecutionException {
        loadChart(q, true);
        q.setState(PaymentState.FLEDGED);
    }

    @Override
    public void onRefresh(Model q, Object... args) throws InterruptedException, ExecutionException {
        loadChart(q, false);
        q.setState(PaymentState.FLEDGED);
    }
}
