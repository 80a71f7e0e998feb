/*
 * When its button is checked, forces the owner form's secondCheck on. On every change, checked or
 * not, it clears the form's stop and limit field values.
 */
package app.trade.order.form;

import android.widget.CompoundButton;

public final class CheckedSyncListener implements CompoundButton.OnCheckedChangeListener {
    public final OrderFormView owner;

    public CheckedSyncListener(OrderFormView paramOrderFormView) {
        this.owner = paramOrderFormView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        OrderFormView orderFormView = this.owner;

        if (paramBoolean) {
            orderFormView.secondCheck.setChecked(true);
        }

        orderFormView = this.owner;
        orderFormView.stopField.setValue(null);
        orderFormView.limitField.setValue(null);
    }
}
