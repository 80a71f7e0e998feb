/*
 * Clears the owner form's extra field value whenever its button changes state, whether it becomes
 * checked or unchecked.
 */
package app.trade.order.form;

import android.widget.CompoundButton;

public final class ResetCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final OrderFormView owner;

    public ResetCheckListener(OrderFormView paramOrderFormView) {
        this.owner = paramOrderFormView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        this.owner.extraField.setValue(null);
    }
}
