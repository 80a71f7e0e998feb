/*
 * Dialog callback that stores returned order settings: it puts them into a copy of the speed
 * model's symbol map, keyed by symbol id, queues a save of that map, publishes the copy and fires
 * a REFRESH event.
 */
package app.chart.order;

import app.mobile.settings.OrderSettings;
import app.request.session.SaveMapAction;
import app.state.LifecycleEvent;
import app.ui.dialog.callback.ResultCallback;

import java.util.Map;

public final class ModelUpdateListener implements ResultCallback {

    public final OrderEntryView presenter;
    public final PricingSpeedController controller;

    public ModelUpdateListener(OrderEntryView v, PricingSpeedController c) {
        presenter = v;
        controller = c;
    }

    @Override
    public final void onResult(Object value) {
        // A null result changes nothing.
        if (value != null) {
            PricingSpeedModel model = (PricingSpeedModel)presenter.getModel().copy();
            Map<Short, OrderSettings> symbols = model.speedConfig.symbols;
            OrderSettings settings = (OrderSettings)value;
            // An existing entry for the same symbol id is replaced.
            symbols.put(settings.getSymbolId(), settings);
            SaveMapAction action = new SaveMapAction(controller, false, symbols);
            controller.enqueue("save", model, controller.tracing, action);
            presenter.sendRequest(model, true);
            presenter.onEvent(LifecycleEvent.REFRESH);
        }
    }
}
