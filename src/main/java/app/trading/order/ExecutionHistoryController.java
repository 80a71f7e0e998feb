/*
 * Runs the execution-history query for the account. onStart clears the side, trade type and code
 * filters and sets the period to the last week. prepare loads product specs and account records
 * into the OrderQueryState and then fetches the first page. loadHistory fetches a page and either
 * replaces or extends state.orders; RefreshTask calls it again to load more. Every remote call is
 * awaited with get, so these methods block.
 */
package app.trading.order;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingQueryPeriod;
import app.chart.model2.GenericPair;
import app.util.cache.FlaggedList;
import app.mobile.settings.CandleSet;
import app.trade.snapshot.Execution;
import app.cache.company.model.SymbolInfo;
import app.key.GroupScope;
import app.session.model.Model;
import app.request.session.AbstractTransferTask;

import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Loads the trading account's execution history.
 */
public class ExecutionHistoryController extends AbstractTransferTask {
    public ExecutionHistoryController() {
        super("controller.trading.execution_history");
    }

    @Override
    public void onStart(Model p, Object... rd) {
        OrderQueryState m = (OrderQueryState) p;
        m.side = null;
        m.tradeType = null;
        m.code = null;
        m.queryPeriod = TradingQueryPeriod.LAST_WEEK;
    }

    @Override
    public void prepare(Model p, Object... d) throws InterruptedException,
            ExecutionException {
        OrderQueryState m = (OrderQueryState) p;

        GroupScope aid = resolveGroup();
        long cid = accountSession.getAccountId();
        Map<Short, SymbolInfo> productSpecs =
                (Map) requestBuilder.fetchDepthBySide(aid).get();
        m.accountMap =
                CandleSet.index(dataStore.loadRecords(cid, productSpecs));
        m.symbolInfoMap = productSpecs;
        loadHistory(p, false);
    }

    /**
     * Queries one page of executions; with {@code more} the page after the
     * loaded ones is appended to them.
     */
    public void loadHistory(Model p, boolean more) throws InterruptedException, ExecutionException {
        GenericPair range = new GenericPair<>();
        OrderQueryState m = (OrderQueryState) p;
        int pageSize = configProvider.fetchSettings().tradingIterationStep;
        Side side = m.side;
        TradeType tradeType = m.tradeType;
        Short code = m.code;
        long cid = accountSession.getAccountId();
        long now = System.currentTimeMillis();

        TradingQueryPeriod period = m.queryPeriod;
        // Without a period, the range stays a freshly constructed GenericPair, and its two ends
        // are passed as they are.
        if (period != null) {
            range = period.eval(now);
        }

        FlaggedList orders;
        if (!more) {
            orders = (FlaggedList) responseHandler.fetchAdPage(cid,
                    code, side, tradeType, (Long) range.first, (Long) range.second, null, pageSize).get();
        } else {
            FlaggedList existingOrders = m.orders;
            // The cursor is the executeId of the last loaded execution, or null when nothing is
            // loaded yet.
            Long nextExecuteId = existingOrders.size() == 0 ? null
                    : Long.valueOf(((Execution) existingOrders.last()).executeId);
            orders = FlaggedList.merge(existingOrders,
                    (FlaggedList) responseHandler.fetchAdPage(cid, code, side, tradeType,
                            (Long) range.first, (Long) range.second, nextExecuteId, pageSize).get());
        }
        // orders is replaced only after the fetch returns, so a fetch that throws leaves the
        // previous list in place.
        m.orders = orders;
    }
}
