package app.trading.order;

import app.trade.snapshot.TradingOrder;
import app.ui.dialog.callback.ResultCallback;
import app.ui.prefs.dialog.OrderDetailRows;

public final class DetailListener implements ResultCallback {
    public final OrderPanelFragment2 owner;
    public final TradingOrder info;

    public DetailListener(OrderPanelFragment2 owner, TradingOrder info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void onResult(Object result) {
        // The result must be an OrderDetailRows, or the cast throws ClassCastException. Its
        // visible flag goes straight to placeOrder.
        owner.placeOrder(info, ((OrderDetailRows) result).visible);
    }
}
