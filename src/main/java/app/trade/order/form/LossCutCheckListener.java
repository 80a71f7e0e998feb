/*
 * When its button is unchecked, turns the owner form's firstCheck off; checking the button changes
 * nothing.
 */
package app.trade.order.form;

import android.widget.CompoundButton;

import java.util.Objects;

public final class LossCutCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final OrderFormView owner;

    public LossCutCheckListener(OrderFormView paramOrderFormView) {
        this.owner = paramOrderFormView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        OrderFormView orderFormView = this.owner;
        // Throws NullPointerException if the listener was built with a null form.
        Objects.requireNonNull(orderFormView);

        if (paramBoolean == false) {
            orderFormView.firstCheck.setChecked(false);
        }
    }
}
