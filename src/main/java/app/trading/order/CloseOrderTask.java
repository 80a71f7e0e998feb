/*
 * Runs one order submission as a result future. getResult first saves a changed open or close
 * preference flag, then prices the order, sends it, and folds an active response back into the
 * ticket. It reads the flags from the ticket's symbol subscription and picks the open or close
 * flag by the ticket's trade type. A save is queued only when that flag differs from the requested
 * value. The trade-status request is awaited with get, so the call blocks until it finishes.
 */
package app.trading.order;

import app.ids.calc.position.Position;
import app.mobile.settings.OrderFlags;
import app.client.model.SymbolSubscription;
import app.trade.snapshot.TradingOrder;
import app.trading.response.order.AddOrderResponse;
import app.session.model.Model;
import app.request.session.SaveEntityAction;
import app.remoting.ResultFuture;
import org.slf4j.Logger;

import cn.zaldetec.erebor.mid.app.domain.glossary.TradeType;

import java.util.concurrent.ExecutionException;

public class CloseOrderTask
        extends ResultFuture {

    public final PlaceOrderController controller;

    public final Model request;

    public CloseOrderTask(PlaceOrderController c, boolean
            setVersion, Model b, boolean setA, final TradingOrder order) {
        super(setVersion);
        this.controller = c;
        this.request = b;
        this.enabled = setA;
        this.orderRequest = order;
    }

    /**
     * The requested value for the open or close flag, compared with the stored flag before any
     * save.
     */
    public final boolean enabled;

    public final TradingOrder orderRequest;

    @Override
    public Object getResult() throws
            InterruptedException, ExecutionException {
        OrderTicket model = (OrderTicket) request;

        SymbolSubscription symbol = model.orderStore;
        OrderFlags flags = symbol.margin;
        // Any trade type other than CLOSE, null included, updates the open flag; only CLOSE
        // updates the close flag.
        if (model.tradeType != TradeType.CLOSE) {
            if (flags.isOpen() != enabled) {
                symbol.margin.setOpen(enabled);
                {
                    controller.enqueue("save", model,
                                       controller.tracing, new SaveEntityAction(controller,
                                                                             false, flags));
                }
            }
        } else {
            if (flags.isClose() != enabled) {
                symbol.margin.setClose(enabled);
                {
                    controller.enqueue("save", model,
                                       controller.tracing, new SaveEntityAction(controller,
                                                                             false, flags));
                }
            }
        }

        // Prices come from the ticket's quote subscription and the account id from the
        // controller's session, both set just before the request so the order carries current
        // values.
        orderRequest.applyPrices(model.contextInfo.getQuotes());
        orderRequest.accountId = controller.accountSession.getAccountId();
        Position mgr = model.orderParams;

        Logger logger = PlaceOrderController.LOG;
        final AddOrderResponse response = (AddOrderResponse) controller.responseHandler.fetchTradeStatus(orderRequest).get();
        // Contracts are synced only on an active response and only when the ticket has position
        // parameters; an inactive response leaves positions, price state and evaluation as they
        // were.
        if (response.isActive() && mgr != null) mgr.syncContracts(response.contracts, true);

        if (response.isActive()) {
            model.priceInfo.applyResponse(response);
            model.publish();
        }

        if (controller.tracing) {
            Logger log = PlaceOrderController.LOG;
            String name = controller.name;
        }

        return response;
    }
}
