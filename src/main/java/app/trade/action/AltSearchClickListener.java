/*
 * Applies the side, symbol, trade type and period chosen on a trade filter dialog to the
 * order-history query and starts a new search. When accept runs, it reads each choice from the tag
 * of its ArrowPanel and dismisses the dialog. If a callback is registered, it writes the values
 * into that callback's OrderHistoryModel and enqueues a "search" FledgeTask on the presenter's
 * OrderHistoryController. A ContractRefreshCallback built from the same callback is attached to
 * the enqueued result.
 */
package app.trade.action;

import app.mobile.settings.CandleSet;
import app.trading.order.ContractRefreshCallback;
import app.trading.order.FledgeTask;
import app.trading.order.OrderHistoryController;
import app.trading.order.OrderHistoryModel;
import app.trading.order.RefreshContext;
import app.chart.model2.ValueVisitor;
import app.widget.refresh.listener.ArrowPanel;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingQueryPeriod;

public final class AltSearchClickListener implements ValueVisitor {
    /**
     * The four panels are read only by accept, through their tag; each tag must hold the type it
     * is cast to there, or be null.
     */
    public final TradeFilterFragment fragment;
    public final ArrowPanel sidePanel;
    public final ArrowPanel symbolPanel;
    public final ArrowPanel tradeTypePanel;
    public final ArrowPanel periodPanel;

    public AltSearchClickListener(TradeFilterFragment tradeFilterFragment, ArrowPanel arrowPanel, ArrowPanel arrowPanel2, ArrowPanel arrowPanel3, ArrowPanel arrowPanel4) {
        this.fragment = tradeFilterFragment;
        this.sidePanel = arrowPanel;
        this.symbolPanel = arrowPanel2;
        this.tradeTypePanel = arrowPanel3;
        this.periodPanel = arrowPanel4;
    }

    @Override
    public final void accept(Object obj) {
        TradeFilterFragment tradeFilterFragment = this.fragment;
        ArrowPanel arrowPanel = this.sidePanel;
        ArrowPanel arrowPanel2 = this.symbolPanel;
        ArrowPanel arrowPanel3 = this.tradeTypePanel;
        ArrowPanel arrowPanel4 = this.periodPanel;
        TradeFilterFragment.TradeFilterCallback callback = tradeFilterFragment.listener;
        // A null tag casts to null, so an unset panel clears that field in the model; a tag of
        // another type throws ClassCastException.
        Side side = (Side) arrowPanel.tag;
        CandleSet candleSet = (CandleSet) arrowPanel2.tag;
        TradeType tradeType = (TradeType) arrowPanel3.tag;
        TradingQueryPeriod period = (TradingQueryPeriod) arrowPanel4.tag;
        // Dismissal comes before the callback check, so the dialog closes even when no callback is
        // set and no search runs.
        tradeFilterFragment.markDismissed();
        if (callback != null) {
            // The callback must be a RefreshContext; any other type throws
            // ClassCastException.
            RefreshContext tradeRecordController = (RefreshContext) callback;
            // The symbol contributes only its id, as the query code; null when no symbol is
            // chosen.
            Short valueOf = candleSet == null ? null : Short.valueOf(candleSet.getSymbolId());
            // The filters are written into the callback's own model in place, not into a copy.
            OrderHistoryModel refreshContext = tradeRecordController.item;
            refreshContext.instrumentId = valueOf;
            refreshContext.tradeType = tradeType;
            refreshContext.period = period;
            refreshContext.side = side;
            // The presenter's component must be an OrderHistoryController or the cast throws.
            OrderHistoryController controller = (OrderHistoryController) tradeRecordController.presenter.getComponent();
            // Progress is shown before the query is queued.
            tradeRecordController.presenter.showProgress();
            OrderHistoryModel queryState = tradeRecordController.item;
            // The task and the enqueue call get the same OrderHistoryModel that was just filled
            // with the filters.
            FledgeTask task = new FledgeTask(controller, true, queryState);
            controller.enqueue("search", queryState, controller.tracing, task).addListener(new ContractRefreshCallback(tradeRecordController, true));
        }
    }
}
