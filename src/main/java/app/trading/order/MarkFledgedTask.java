/*
 * Reloads a ticket through the controller's prepare and copies the contracts from its current
 * account snapshot into its position parameters. It then marks the ticket FLEDGED and returns
 * TRUE. The sync is skipped when either the snapshot or the parameters are null.
 */
package app.trading.order;

import app.ids.calc.position.Position;
import app.trade.snapshot.AccountSnapshot;
import app.session.model.Model;
import app.state.PaymentState;
import app.remoting.ResultFuture;

import java.util.concurrent.ExecutionException;

public class MarkFledgedTask
        extends ResultFuture {

    public final PlaceOrderController controller;

    public final Model request;

    public MarkFledgedTask(PlaceOrderController c, boolean
                                   setVersion, Model b) {
        super(setVersion);
        this.controller = c;
        this.request = b;
    }


    @Override
    public Object getResult() throws InterruptedException, ExecutionException {
        OrderTicket model = (OrderTicket) request;

        controller.prepare(model);

        AccountSnapshot tracker = model.priceInfo.currentState();
        Position orderManager = model.orderParams;
        if (tracker != null && orderManager != null)
            orderManager.syncContracts(tracker.contracts, true);

        // The status is set last, so a ticket counts as fledged only after prepare and the sync
        // have finished without throwing.
        model.status = PaymentState.FLEDGED;
        return Boolean.TRUE;
    }

}
