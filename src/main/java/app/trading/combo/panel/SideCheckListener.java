/*
 * When a side button toggles, sets the first buy radio opposite to it and then rechooses between
 * the limit and stop radios.
 */
package app.trading.combo.panel;

import android.widget.CompoundButton;

public final class SideCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final OrderFormPanel panel;

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isOn) {
        panel.buy1Radio.setChecked(!isOn);
        // This reads buy1Radio after the previous line set it, so when isOn is true the buy radio
        // already reads unchecked.
        boolean isSell = !panel.sell1Radio.isChecked() && panel.limitRadio1.isChecked()
                || (!panel.buy1Radio.isChecked() && panel.stopRadio1.isChecked());
        panel.limitRadio1.setChecked(isSell == isOn);
        panel.stopRadio1.setChecked(isSell != isOn);
    }

    public SideCheckListener(OrderFormPanel panel) {
        this.panel = panel;
    }
}
