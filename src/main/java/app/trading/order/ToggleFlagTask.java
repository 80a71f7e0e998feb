/*
 * Sets the bulk setting of the margin flags to the requested value and queues a save only when
 * that changes. It then submits the position through PortfolioController.loadPositions and returns
 * that response.
 */
package app.trading.order;

import app.mobile.settings.OrderFlags;
import app.trade.snapshot.TradingOrder;
import app.session.model.Model;
import app.request.session.SaveEntityAction;
import app.remoting.ResultFuture;

import java.util.concurrent.ExecutionException;

public class ToggleFlagTask extends ResultFuture {

    public final PortfolioController controller;
    public final Model request;
    public final boolean flag;
    public final TradingOrder position;
    
    public ToggleFlagTask(final PortfolioController controller, boolean useLock,
                      final Model request, boolean flag, final TradingOrder position) {
        super(useLock);
        this.controller = controller;
        this.request = request;
        this.flag = flag;
        this.position = position;
    }

    @Override
    public Object getResult() throws InterruptedException, ExecutionException {
        PortfolioModel model = (PortfolioModel) request;
        // margin is the flags record that prepare loaded from the data store; it must be set
        // before this task runs.
        OrderFlags flags = model.symbolSubscription.margin;
        // Comparing first skips the save when the flag already matches; the order is submitted in
        // either case.
        boolean changed = flags.isBulk() != flag;
        if (changed) {
            flags.setBulk(flag);
            SaveEntityAction task = new SaveEntityAction(controller, false, flags);
            controller.enqueue("save", model, controller.tracing, task);
        }
        return controller.loadPositions(model, position);
    }
}
