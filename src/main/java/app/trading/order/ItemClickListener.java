/*
 * Handles a grid-dialog selection by moving a copy of the order ticket to the chosen item's symbol
 * and enqueuing a MarkFledgedTask as a "query" request. On success, RefreshCallback re-sends that
 * ticket and refreshes the screen.
 */
package app.trading.order;

import app.mobile.settings.CandleSet;
import app.pagecache.model.BitmapEntry;
import app.ui.dialog.grid.GridDialog;

public final class ItemClickListener implements GridDialog.ItemSelectListener {
    public final OrderPanelFragment2 presenter;

    public ItemClickListener(OrderPanelFragment2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onItemSelected(final int itemView, final BitmapEntry item) {

        final OrderPanelFragment2 view = presenter;
        OrderTicket model = ((OrderTicket) view.getModel()).copy();
        PlaceOrderController controller = (PlaceOrderController) view.getComponent();

        view.showProgress();

        // item.tag must hold a CandleSet or the cast throws; its symbol id becomes the copy's
        // instrument.
        final CandleSet candle = (CandleSet) item.tag;
        model.instrumentId = candle.getSymbolId();

        final MarkFledgedTask $ = new MarkFledgedTask(controller, true, model);
        controller.enqueue("query", model, controller.tracing, $)
                .addListener(new RefreshCallback(view, true, model));
    }
}
