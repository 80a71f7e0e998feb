/*
 * Submits an order modification as a result future. getResult first saves a changed modify flag on
 * the model's position subscription. It then stamps the session's account id on the order and
 * waits for the payment-info request. On an active response it applies the result to the account
 * subscription and updates the draft bundle with the returned orders and contracts.
 */
package app.trading.order;

import app.ids.calc.position.OrderBundle;
import app.mobile.settings.OrderFlags;
import app.client.model.SymbolSubscription;
import app.trade.snapshot.TradingOrder;
import app.trading.response.order.SetOrderResponse;
import app.session.model.Model;
import app.request.session.SaveEntityAction;
import app.remoting.ResultFuture;
import org.slf4j.Logger;

import java.util.concurrent.ExecutionException;

public class ModifyOrderTask
        extends ResultFuture {

    public final ModifyOrderController controller;

    public final Model request;

    public ModifyOrderTask(ModifyOrderController c, boolean
                                   setVersion, Model b, boolean setA, TradingOrder order) {
        super(setVersion);
        this.controller = c;
        this.request = b;
        this.enabled = setA;
        this.orderRequest = order;
    }

    public final boolean enabled;

    public final TradingOrder orderRequest;

    @Override
    public Object getResult() throws InterruptedException, ExecutionException {
        final ModifyOrderModel model = (ModifyOrderModel) request;

        SymbolSubscription order = model.positions;
        OrderFlags flags = order.margin;
        // The save is queued only when the stored flag differs from the requested one, so a repeat
        // submission with the same setting writes nothing.
        if (flags.isModify() != enabled) {
            order.margin.setModify(enabled);
            {
                controller.enqueue("save", model,
                        controller.tracing, new SaveEntityAction(controller, false, flags));
            }
        }

        Logger logger = ModifyOrderController.LOG;
        orderRequest.accountId = controller.accountSession.getAccountId();
        // get blocks until the response arrives; a failed request surfaces from getResult as
        // ExecutionException.
        SetOrderResponse response = (SetOrderResponse) controller.responseHandler.fetchPaymentInfo(orderRequest).get();
        if (response.isActive()) model.accounts.applyResponse(response);

        if (response.isActive()) {
            OrderBundle bundle = model.orderDraft;
            // An inactive response skips this, leaving the draft and the account data as they
            // were.
            bundle.update(response
                    .orders, response
                    .contracts, false);
        }

        if (controller.tracing) {
            Logger log = ModifyOrderController.LOG;
            String name = controller.name;
        }

        return response;
    }
}
