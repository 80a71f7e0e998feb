/*
 * Dialog result callback that submits a stored open order through the trading chart fragment,
 * together with the visible flag of the dialog's result.
 */
package app.chart.order;

import app.trade.snapshot.TradingOrder;
import app.ui.prefs.dialog.OrderDetailRows;
import app.ui.dialog.callback.ResultCallback;

public final class ItemSelectListener implements ResultCallback {

    public final TradingChartFragment presenter;
    public final TradingOrder item;

    public ItemSelectListener(TradingChartFragment p, TradingOrder i) {
        presenter = p;
        item = i;
    }

    @Override
    public final void onResult(Object value) {
        // The result must be an OrderDetailRows; a result of another type, or a null one, throws
        // here.
        presenter.submitOpenOrder(item, ((OrderDetailRows)value).visible);
    }
}
