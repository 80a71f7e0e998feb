/*
 * Applies the side, symbol, trade type and period picked on an order filter dialog to the
 * execution-history query and launches a search. accept reads each choice from its ArrowPanel tag
 * and dismisses the dialog. When a callback is set, it writes the choices into the callback's
 * OrderQueryState and enqueues a "search" FledgeTask2 on the page's ExecutionHistoryController. An
 * ExecutionRefreshCallback built from the same callback is attached to the enqueued result.
 */
package app.trade.action;

import app.mobile.settings.CandleSet;
import app.trading.order.ExecutionHistoryController;
import app.trading.order.ExecutionRefreshCallback;
import app.trading.order.OrderArgs;
import app.trading.order.FledgeTask2;
import app.trading.order.OrderQueryState;
import app.chart.model2.ValueVisitor;
import app.widget.refresh.listener.ArrowPanel;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingQueryPeriod;

public final class SearchClickListener implements ValueVisitor {
    public final OrderFilterFragment fragment;
    /**
     * Each panel's tag holds one filter choice and is read only by accept.
     */
    public final ArrowPanel sidePanel;
    public final ArrowPanel symbolPanel;
    public final ArrowPanel tradeTypePanel;
    public final ArrowPanel periodPanel;

    public SearchClickListener(OrderFilterFragment orderFilterFragment, ArrowPanel arrowPanel, ArrowPanel arrowPanel2, ArrowPanel arrowPanel3, ArrowPanel arrowPanel4) {
        this.fragment = orderFilterFragment;
        this.sidePanel = arrowPanel;
        this.symbolPanel = arrowPanel2;
        this.tradeTypePanel = arrowPanel3;
        this.periodPanel = arrowPanel4;
    }

    @Override
    public final void accept(Object obj) {
        OrderFilterFragment orderFilterFragment = this.fragment;
        ArrowPanel arrowPanel = this.sidePanel;
        ArrowPanel arrowPanel2 = this.symbolPanel;
        ArrowPanel arrowPanel3 = this.tradeTypePanel;
        ArrowPanel arrowPanel4 = this.periodPanel;
        OrderFilterFragment.FilterCallback callback = orderFilterFragment.listener;
        // A null tag clears that field in the query; a tag of the wrong type throws
        // ClassCastException.
        Side side = (Side) arrowPanel.tag;
        CandleSet candleSet = (CandleSet) arrowPanel2.tag;
        TradeType tradeType = (TradeType) arrowPanel3.tag;
        TradingQueryPeriod period = (TradingQueryPeriod) arrowPanel4.tag;
        // Dismissal comes first, so the dialog closes even without a callback.
        orderFilterFragment.markDismissed();
        if (callback != null) {
            // The callback must be an OrderArgs; any other type throws ClassCastException
            // here.
            OrderArgs filterController = (OrderArgs) callback;
            // Only the symbol's id is kept, as the query code; no symbol selected gives a
            // null code.
            Short valueOf = candleSet == null ? null : Short.valueOf(candleSet.getSymbolId());
            // args is changed in place, not copied, and that same object goes to the task and to
            // the enqueue call.
            OrderQueryState orderQueryState = filterController.args;
            orderQueryState.code = valueOf;
            orderQueryState.tradeType = tradeType;
            orderQueryState.queryPeriod = period;
            orderQueryState.side = side;
            // The page's component must be an ExecutionHistoryController or the cast throws.
            ExecutionHistoryController controller = (ExecutionHistoryController) filterController.page.getComponent();
            // Progress is shown before the query is queued.
            filterController.page.showProgress();
            OrderQueryState queryState = filterController.args;
            FledgeTask2 task = new FledgeTask2(controller, true, queryState);
            controller.enqueue("search", queryState, controller.tracing, task).addListener(new ExecutionRefreshCallback(filterController, true));
        }
    }
}
