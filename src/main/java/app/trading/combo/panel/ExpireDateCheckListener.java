/*
 * On a check change, sets the second leg's buy radio to the opposite state, then picks between
 * that leg's limit and stop radios from the new radio states.
 */
package app.trading.combo.panel;

import android.widget.CompoundButton;

public final class ExpireDateCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final OrderFormPanel panel;

    public ExpireDateCheckListener(OrderFormPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        OrderFormPanel panel = this.panel;
        panel.buy2Radio.setChecked(!z);
        boolean check;
        // buy2Radio is updated first so that check sees its new state. limitRadio2 ends up checked
        // when check equals z, and stopRadio2 when it does not.
        check = (!panel.sell2Radio.isChecked() && panel.limitRadio2.isChecked()) || (!panel.buy2Radio.isChecked() && panel.stopRadio2.isChecked());
        panel.limitRadio2.setChecked(check == z);
        panel.stopRadio2.setChecked(check != z);
    }
}
