/*
 * Loads the current account's order history into an OrderHistoryModel. prepare fetches instrument
 * info for the resolved group, indexes the account's stored records by their short keys into
 * quotes, and then pulls the first page of orders. refreshHistory either replaces the order list
 * or appends the page that follows the last loaded order. onStart clears the side, trade type and
 * instrument filters and sets the period to the last week, and refreshHistory reads those filters
 * again on every call.
 */
package app.trading.order;

import app.mobile.settings.CandleSet;
import app.cache.company.model.SymbolInfo;
import app.trade.snapshot.Order;
import app.key.GroupScope;
import app.session.model.Model;
import app.request.session.AbstractTransferTask;
import app.util.cache.FlaggedList;
import app.chart.model2.GenericPair;
import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingQueryPeriod;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class OrderHistoryController extends AbstractTransferTask {

    public OrderHistoryController() {
        super("controller.trading.order_history");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void prepare(final Model me, Object... data)
        throws InterruptedException, ExecutionException {
        final OrderHistoryModel m = (OrderHistoryModel) me;
        GroupScope key = resolveGroup();
        long accountId = this.accountSession.getAccountId();
        LinkedHashMap<Short, CandleSet> quotes;
        Future<?> future1 = this.requestBuilder.fetchDepthBySide(key);
        // Blocks until the group fetch completes; the same map is stored on the model and passed
        // to loadRecords.
        Map<Short, SymbolInfo> items = (Map<Short, SymbolInfo>) future1.get();
        quotes = CandleSet.index(this.dataStore.loadRecords(accountId, items));
        
        m.quotes = quotes;
        m.instruments = items;
        // false asks for a fresh first page, which replaces any orders already on the model.
        refreshHistory(me, false);
    }

    @Override public void onStart(final Model me, Object... data) {
        final OrderHistoryModel m = (OrderHistoryModel) me;
        m.side = null;
        m.tradeType = null;
        m.instrumentId = null;
        m.period = TradingQueryPeriod.LAST_WEEK;
    }

    @SuppressWarnings("unchecked")
    public void refreshHistory(final Model me, boolean load)
        throws InterruptedException, ExecutionException {
        // When the model has no period, this default pair is sent as the time bounds.
        GenericPair<Long, Long> range = new GenericPair<>();
        final OrderHistoryModel m = (OrderHistoryModel) me;
        int pageSize = configProvider.fetchSettings().tradingIterationStep;
        Side side = m.side;
        TradeType type = m.tradeType;
        Short id = m.instrumentId;
        long accountId = this.accountSession.getAccountId();
        long now = System.currentTimeMillis();
        TradingQueryPeriod period = m.period;
        if (period != null) {
            range = period.eval(now);
        }
        FlaggedList<Order> items;
        if (!load) {
            items = (FlaggedList<Order>) this.responseHandler.fetchAdPageV2(accountId, id, side, type,
                        range.first, range.second, null, pageSize).get();
        } else {
            FlaggedList<Order> current = m.orders;
            // lastId is null on an empty list, so a load before any orders exist fetches like a
            // first page and merges it into the empty list. If the last order has id 57, the next
            // page is requested with 57 as lastId and appended after the current items.
            Long lastId = current.size() == 0 ? null : ((Order) current.last()).id;
            items = FlaggedList.merge(current, (FlaggedList<Order>) this.responseHandler.fetchAdPageV2(accountId, id,
                            side, type, range.first, range.second, lastId,
                            pageSize).get());
        }
        m.orders = items;
    }
}
