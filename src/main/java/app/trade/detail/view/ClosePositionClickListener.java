/*
 * On a click, opens the order placement screen with a CLOSE ticket built from a copy of the
 * model's position. Nothing happens when the view is not refreshable or the copy holds no
 * contracts.
 */
package app.trade.detail.view;

import android.view.View;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;
import cn.zaldetec.erebor.mid.app.domain.glossary.TradingPlaceType;

import app.chart.model2.ValueVisitor;
import app.ids.calc.position.Position;
import app.trading.order.PlaceOrderView;
import app.trading.order.PortfolioModel;
import app.session.model.Record.RecordIdentity;
import view.registry.ViewManager;
import app.trading.order.OrderTicket;

public final class ClosePositionClickListener implements ValueVisitor {
    public final PortfolioContractView view;

    @Override
    public final void accept(Object source) {
        PortfolioContractView view = this.view;
        View sender = (View) source;
        if (view.isRefreshable()) {
            PortfolioModel model = view.getModel();
            Position copy = model.contracts.copy();
            int rawCount = copy.contracts.size();
            if (rawCount != 0) {
                // opened is true only for more than one contract: 3 contracts give true, 1 gives
                // false.
                boolean opened = rawCount > 1;

                OrderTicket ticket = new OrderTicket();
                ticket.instrumentId = copy.stepIndex;
                ticket.orderParams = copy;
                ticket.instrumentMap = model.quotes;
                ticket.tradeType = TradeType.CLOSE;
                ticket.placeType = TradingPlaceType.REGULAR;
                // orderParams refers to this same object, so setting opened after the assignment
                // still reaches the ticket.
                copy.opened = opened;

                // The inner view's host state is cast to ViewManager, which opens PlaceOrderView's
                // screen with the inner view's id as host and the ticket as argument.
                ViewManager current = (ViewManager) view.view.getHostState();
                RecordIdentity hostId = view.view.getId();
                RecordIdentity pendingId = PlaceOrderView.SCREEN_ID;
                current.open2(hostId, pendingId, ticket);
            }
        }
    }

    public ClosePositionClickListener(PortfolioContractView view) {
        this.view = view;
    }
}
