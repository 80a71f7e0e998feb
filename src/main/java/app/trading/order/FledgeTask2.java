/*
 * Prepares a query state through the execution history controller, then marks it FLEDGED and
 * reports Boolean true as the future's result.
 */
package app.trading.order;

import app.session.model.Model;
import app.state.PaymentState;
import app.remoting.ResultFuture;

import java.util.concurrent.ExecutionException;

public class FledgeTask2 extends ResultFuture {
    public final ExecutionHistoryController controller;
    public final Model request;
    
    public FledgeTask2(final ExecutionHistoryController controller,
                      boolean useLock, final Model request) {
        super(useLock);
        this.controller = controller;
        this.request = request;
    }
    
    @Override
    public Object getResult() throws InterruptedException, ExecutionException {
        Model model = request;
        OrderQueryState state = (OrderQueryState) model;
        controller.prepare(state);
        // Set only after prepare returns, so a prepare that throws leaves the status unchanged.
        state.status = PaymentState.FLEDGED;
        return Boolean.valueOf(true);
    }
}
