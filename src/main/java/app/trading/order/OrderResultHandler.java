/*
 * Dialog callback that deletes an order. When a result arrives, it asks the history fragment to
 * delete the stored request, passing the bundle's order and the prefs model's checked flag as they
 * are at that moment. The result argument itself is ignored.
 */
package app.trading.order;

import app.ids.calc.position.OrderBundle;
import app.trade.snapshot.TradingOrder;
import app.ui.dialog.callback.ResultCallback;
import app.ui.prefs.dialog.PrefsModel;

public final class OrderResultHandler
        implements ResultCallback
{
    public final HistoryFragment fragment;
    public final TradingOrder request;
    public final OrderBundle account;
    public final PrefsModel callback;

    public OrderResultHandler(HistoryFragment f, TradingOrder request, OrderBundle a, PrefsModel callback)
    {
        fragment = f;
        this.request = request;
        this.account = a;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result)
    {
        fragment.deleteOrder(request, account.order, callback.checked);
    }
}
