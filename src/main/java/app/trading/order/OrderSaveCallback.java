/*
 * Handles the result of the order settings dialog. It stores the returned OrderSettings under its
 * symbol id in the settings map of a copied ticket and queues a save of that map. It then sends
 * the copied model to the page and refreshes it. A null result does nothing.
 */
package app.trading.order;

import app.mobile.settings.OrderSettings;
import app.request.session.SaveMapAction;
import app.ui.dialog.callback.ResultCallback;
import app.state.LifecycleEvent;

import java.util.Map;
import java.util.Objects;

public final class OrderSaveCallback implements ResultCallback {

    public final OrderPanelFragment2 page;
    public final PlaceOrderController listener;
    
    public OrderSaveCallback(final OrderPanelFragment2 page,
                                     final PlaceOrderController listener) {
        this.page = page;
        this.listener = listener;
    }

    @Override
    public final void onResult(Object result) {
        final OrderPanelFragment2 page = this.page;
        final PlaceOrderController listener = this.listener;
        // The page is checked before the result, so a missing page fails even when the result is
        // null.
        Objects.requireNonNull(page);
        if (result == null) {
            return;
        }
        OrderTicket mod = (OrderTicket) page.getModel().copy();
        Map<Short, OrderSettings> b = mod.orderStore.symbols;
        OrderSettings a = (OrderSettings)result;
        // put replaces any earlier settings held for the same symbol id.
        b.put(a.getSymbolId(), a);
        SaveMapAction task = new SaveMapAction(listener, false, b);
        listener.enqueue("save", mod, listener.tracing, task);
        page.sendRequest(mod, true);
        page.onEvent(
            LifecycleEvent.REFRESH);
    }
}
