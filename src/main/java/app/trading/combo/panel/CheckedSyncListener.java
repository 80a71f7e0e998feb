/*
 * Keeps the first leg's limit and stop radios of an OrderFormPanel in step with a toggled check
 * box, based on whether both legs share a side.
 */
package app.trading.combo.panel;

import android.widget.CompoundButton;

public final class CheckedSyncListener implements CompoundButton.OnCheckedChangeListener {
    public final OrderFormPanel panel;

    public CheckedSyncListener(OrderFormPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        OrderFormPanel panel = this.panel;
        // check is true when both legs are sells or both are buys. For example, both legs sell
        // with z true leaves stop checked and limit cleared, and z false reverses that.
        boolean check = (panel.sell1Radio.isChecked() && panel.sell2Radio.isChecked()) || (panel.buy1Radio.isChecked() && panel.buy2Radio.isChecked());
        panel.limitRadio1.setChecked(check != z);
        panel.stopRadio1.setChecked(check == z);
    }
}
