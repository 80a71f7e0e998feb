/*
 * Click handler that opens the order settings dialog when the view can refresh and a user is
 * logged in. It fills a new OrderModel from the current speed model and hands the dialog's result
 * to a ModelUpdateListener.
 */
package app.chart.order;

import app.client.model.SymbolSubscription;
import app.ui.mailsettings.screen.MailSettingsDialog;
import app.trade.order.form.OrderModel;
import app.chart.model2.ValueVisitor;

public final class SpeedClickListener implements ValueVisitor {

    public final OrderEntryView presenter;

    public SpeedClickListener(OrderEntryView p) {
        presenter = p;
    }

    @Override
    public final void accept(Object value) {
        if (presenter.isRefreshable() && presenter.isLoggedIn()) {
            PricingSpeedController controller = (PricingSpeedController)presenter.getComponent();
            MailSettingsDialog dialog = presenter.model;
            // The live model is read without a copy, so the OrderModel holds the same map and
            // settings objects that the model does.
            PricingSpeedModel model = (PricingSpeedModel)presenter.getModel();
            OrderModel order = new OrderModel(model.record);
            order.extras = model.orders;
            SymbolSubscription config = model.speedConfig;
            order.settings = config.margin;
            order.quotes = model.speedGroups;
            order.orders = config.symbols;
            order.orderId = model.level;
            // The listener receives the controller so that a returned setting can be saved and
            // published as a new copy.
            dialog.showItem(order, new ModelUpdateListener(presenter, controller));
        }
    }
}
