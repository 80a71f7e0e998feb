/*
 * Reports whether the order history's orders flag is set, refreshing the owner's history first
 * when it is.
 */
package app.trading.order;

import app.remoting.ResultFuture;
import app.session.model.Model;

import java.util.concurrent.ExecutionException;

public class EligibilityTask extends ResultFuture {
    public final OrderHistoryController owner;
    public final Model model;

    public EligibilityTask(OrderHistoryController owner, boolean error, Model model) {
        super(error);
        this.owner = owner;
        this.model = model;
    }

    @Override
    public Object getResult() throws InterruptedException, ExecutionException {
        final OrderHistoryModel $ = (OrderHistoryModel) model;
        // The model must be an OrderHistoryModel or the cast throws; when the flag is clear, FALSE
        // comes back without touching the owner.
        if(!$.orders.flag) return Boolean.FALSE;

        owner.refreshHistory(model, true);
        return Boolean.TRUE;
    }
}
