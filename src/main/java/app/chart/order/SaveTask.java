/*
 * Makes sure the model's margin bulk flag matches the requested value, then asks the controller
 * for a quote on the stored order. When the flag differs, it is changed on the model's own
 * OrderFlags object and a "save" action carrying those flags is enqueued before the quote request.
 * The model must be a PricingSpeedModel, or every cast in getResult throws ClassCastException.
 */
package app.chart.order;

import app.mobile.settings.OrderFlags;
import app.remoting.ResultFuture;
import app.request.session.SaveEntityAction;
import app.session.model.Model;
import app.trade.snapshot.TradingOrder;

import java.util.concurrent.ExecutionException;

public class SaveTask extends ResultFuture {
    public final PricingSpeedController controller;
    public final Model model;
    public final boolean bulk;
    public final TradingOrder order;

    @Override
    public Object getResult() throws InterruptedException, ExecutionException {
        Model speedModel = (PricingSpeedModel) this.model;
        OrderFlags orderFlags = ((PricingSpeedModel) speedModel).speedConfig.margin;
        // The save is enqueued only when the flag changes. For example, with bulk already true and
        // this.bulk true, nothing is saved and only the quote is requested.
        if (orderFlags.isBulk() != this.bulk) {
            orderFlags.setBulk(this.bulk);
            PricingSpeedController controller = this.controller;
            SaveEntityAction saveEntityAction = new SaveEntityAction(controller, false, orderFlags);
            controller.enqueue("save", ((PricingSpeedModel) speedModel), controller.tracing, saveEntityAction);
        }
        // The quote request runs whether or not a save was enqueued, and its return value is this
        // task's result.
        return this.controller.requestQuote((PricingSpeedModel) speedModel, this.order);
    }

    public SaveTask(PricingSpeedController pricingSpeedController, boolean z, Model model, boolean z2, TradingOrder tradingOrder) {
        // The first flag goes to ResultFuture unchanged, and the second becomes the requested bulk
        // value.
        super(z);
        this.controller = pricingSpeedController;
        this.model = model;
        this.bulk = z2;
        this.order = tradingOrder;
    }
}
