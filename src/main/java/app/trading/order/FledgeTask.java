/*
 * Prepares the owner with the model, then marks the order history model's status FLEDGED and
 * reports TRUE.
 */
package app.trading.order;

import app.remoting.ResultFuture;
import app.session.model.Model;
import app.state.PaymentState;

import java.util.concurrent.ExecutionException;

public class FledgeTask extends ResultFuture {
    public final OrderHistoryController owner;
    public final Model model;

    public FledgeTask(OrderHistoryController owner, boolean error, Model model) {
        super(error);
        this.owner = owner;
        this.model = model;
    }

    @Override
    public Object getResult() throws InterruptedException, ExecutionException {
        final OrderHistoryModel $ = (OrderHistoryModel) model;
        owner.prepare(model);
        // The status is set only after prepare returns, so if prepare throws it stays as it was.
        $.status = PaymentState.FLEDGED;
        return Boolean.TRUE;
    }
}
