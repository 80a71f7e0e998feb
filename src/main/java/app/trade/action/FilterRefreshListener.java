/*
 * Applies the side, trade type and symbol chosen in an order edit dialog to the history screen
 * behind it. accept reads the three ArrowPanel tags and dismisses the dialog. If a callback is
 * set, it takes the HistoryFragment from that callback, sends a request with a modified copy of
 * its model, and then raises a REFRESH event on that fragment.
 */
package app.trade.action;

import app.mobile.settings.CandleSet;
import app.state.LifecycleEvent;
import app.trading.order.HistoryFragment;
import app.trading.order.PendingOrderModel;
import app.trading.order.PositionListener;
import app.chart.model2.ValueVisitor;
import app.widget.refresh.listener.ArrowPanel;

import cn.zaldetec.erebor.mid.app.domain.glossary.Side;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;

public final class FilterRefreshListener implements ValueVisitor {
    public final OrderEditFragment fragment;
    public final ArrowPanel sidePanel;
    public final ArrowPanel tradeTypePanel;
    public final ArrowPanel symbolPanel;

    public FilterRefreshListener(OrderEditFragment orderEditFragment, ArrowPanel arrowPanel, ArrowPanel arrowPanel2, ArrowPanel arrowPanel3) {
        this.fragment = orderEditFragment;
        this.sidePanel = arrowPanel;
        this.tradeTypePanel = arrowPanel2;
        this.symbolPanel = arrowPanel3;
    }

    @Override
    public final void accept(Object obj) {
        OrderEditFragment orderEditFragment = this.fragment;
        ArrowPanel arrowPanel = this.sidePanel;
        ArrowPanel arrowPanel2 = this.tradeTypePanel;
        ArrowPanel arrowPanel3 = this.symbolPanel;
        // An unset panel gives a null filter; a tag of another type throws ClassCastException.
        Side side = (Side) arrowPanel.tag;
        TradeType tradeType = (TradeType) arrowPanel2.tag;
        CandleSet candleSet = (CandleSet) arrowPanel3.tag;
        OrderEditFragment.Callback callback = orderEditFragment.callback;
        orderEditFragment.markDismissed();
        if (callback != null) {
            // The callback must be a PositionListener or the cast throws.
            HistoryFragment historyFragment = ((PositionListener) callback).fragment;
            // The filter is set on a copy, so the current model is not changed before sendRequest.
            PendingOrderModel copy = (PendingOrderModel) historyFragment.getModel().copy();
            copy.tradeType = tradeType;
            copy.side = side;
            historyFragment.sendRequest(copy, true);
            // The chosen symbol's id becomes productCode, or null when no symbol tag is set.
            Short valueOf = candleSet == null ? null : Short.valueOf(candleSet.getSymbolId());
            copy.productCode = valueOf;
            historyFragment.onEvent(LifecycleEvent.REFRESH);
        }
    }
}
