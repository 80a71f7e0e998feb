/*
 * Reacts to a dropdown selection by taking the CandleSet carried in the chosen entry's tag. It
 * puts that CandleSet's symbol id into a copy of the form's current OrderModel as orderId, then
 * rebinds the form to the copy.
 */
package app.trade.order.form;

import app.mobile.settings.CandleSet;
import app.pagecache.model.BitmapEntry;
import app.widget.refresh.listener.DropdownView;

import java.util.Objects;

public final class ItemUpdateListener implements DropdownView.ItemClickListener {

    public final OrderFormView owner;

    public ItemUpdateListener(OrderFormView paramOrderFormView) {
        owner = paramOrderFormView;
    }

    @Override
    public final void onItemClick(DropdownView paramDropdownView, int paramInt, BitmapEntry paramBitmapEntry) {
        OrderFormView orderFormView = owner;
        Objects.requireNonNull(orderFormView);

        // Nothing happens when the entry, its tag or the form's current model is null.
        if (paramBitmapEntry != null) {
            CandleSet localCandleSet = (CandleSet) paramBitmapEntry.tag;
            OrderModel localOrderModel = orderFormView.orderModel;

            if ((localOrderModel != null) && (localCandleSet != null)) {
                localOrderModel = localOrderModel.copy();
                localOrderModel.orderId = localCandleSet.getSymbolId();
                orderFormView.bindModel(localOrderModel);
            }
        }
    }
}
