/*
 * Future whose result is an order request made through the speed controller. Before the request
 * goes out, it brings the margin record's open flag in line with the requested value, and it
 * queues a save only when that flag actually changes.
 */
package app.chart.order;

import app.trade.snapshot.TradingOrder;
import app.session.model.Model;
import app.request.session.SaveEntityAction;
import app.remoting.ResultFuture;

import java.util.concurrent.ExecutionException;

public class PricingSaveTask extends ResultFuture {

    public final boolean speedChanged;
    public final PricingSpeedController controller;
    public final Model model;
    public final TradingOrder request;

    public PricingSaveTask(PricingSpeedController c, boolean thread, Model m, boolean up, TradingOrder o) {
        super(thread);
        controller = c;
        model = m;
        speedChanged = up;
        request = o;
    }

    @Override
    public Object getResult() throws InterruptedException, ExecutionException {
        PricingSpeedModel model = (PricingSpeedModel)this.model;
        // Comparing first avoids a needless save. For example, speedChanged true with isOpen false
        // sets the flag open and queues a save, while true with true skips straight to the
        // request.
        if (speedChanged != model.speedConfig.margin.isOpen()) {
            model.speedConfig.margin.setOpen(speedChanged);
            SaveEntityAction action = new SaveEntityAction(controller, false, model.speedConfig.margin);
            controller.enqueue("save", model, controller.tracing, action);
        }
        // The request uses the same model instance whose margin flag was just set.
        return controller.requestQuote(model, request);
    }
}
