/*
 * Fetches the next page of candles for the chart subscriber and appends it to the subscriber's
 * cache. getResult reads the key, side and type from the model that ChartController filled, pages
 * on from the last cached entry, and copies the result's flag into the subscriber's active flag.
 */
package app.chart.order;

import cn.zaldetec.erebor.mid.app.domain.glossary.BidAsk;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartType;

import app.request.session.AbstractTransferTask;
import app.remoting.ResultFuture;
import app.session.model.Model;
import app.util.cache.FlaggedList;
import app.chart.event.ChartSubscriber;
import app.chart.event.ChartCache;
import app.chart.model2.Quote;
import app.client.model.TradeLimits;
import app.key.SymbolKey;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import org.slf4j.Logger;

/**
 * Chart data task.
 */
public class ChartDataTask extends ResultFuture {
    public final ChartController controller;
    public final Model model;

    /**
     * async is handed to ResultFuture unchanged. The controller supplies the services, and the
     * model must be a PricingChartModel because getResult casts it.
     */
    public ChartDataTask(ChartController k, boolean async, Model d) {
        super(async);
        this.controller = k;
        this.model = d;
    }

    @Override
    public Object getResult() throws InterruptedException, ExecutionException {
        final PricingChartModel model = (PricingChartModel) this.model;
        final ChartSubscriber o = model.indicatorSettings;
        final AbstractTransferTask k = controller;
        final Logger q = ChartController.LOG;
        // The settings are fetched even when no page is requested; only chartIterationStep is used
        // from them.
        final TradeLimits epoch = k.configProvider.fetchSettings();
        final FlaggedList group;
        // A subscriber that cannot accept gets an empty list flagged false, and no request is
        // sent.
        if (!o.canAccept()) {
            group = new FlaggedList<>(false);
        } else {
            final BidAsk quote = model.chartData.quote.getSide();
            final ChartType d = model.chartData.quote.getType();
            final SymbolKey key = model.chartConfig;
            final int limit = epoch.chartIterationStep;
            final ChartCache called = o.source;
            // Paging starts after the id of the last cached chart entry. An empty or missing cache
            // passes a null id, and at most the chart iteration step items are requested.
            final Map.Entry<Long, Quote> from = called != null ? called.charts.lastEntry() : null;
            final Quote next = from == null ? null : from.getValue();
            final Long fromId = next == null ? null : next.getId();
            // For example, a cache whose last entry has id 500, with a step of 50, requests up to
            // 50 candles after 500.
            final Object trading = controller.retryPolicy.fetchCandles(key, quote, d, fromId, limit).get();
            group = (FlaggedList) trading;
            // The result's flag becomes the subscriber's active flag.
            o.active = group.flag;
            // The source is read again here. If none is set, the page is still returned but is not
            // cached.
            final ChartCache self = o.source;
            if (self != null) {
                self.addCharts(group.items);
            }
            final String j = controller.name;
            final int k2 = group.size();
            final Logger log = ChartController.LOG;
        }
        return group;
    }
}
