/*
 * Reacts to a combo-mode switch on BasicOrderPanel2. Turning it on checks tpslToggle, unchecks
 * expireOrderToggle, shows orderEndDateGroup and clears both deviation fields. Turning it off
 * clears the period label and resets the end date field.
 */
package app.trading.combo.panel;

import android.widget.CompoundButton;

public final class ComboModeListener implements CompoundButton.OnCheckedChangeListener {
    public final BasicOrderPanel2 panel;

    public ComboModeListener(BasicOrderPanel2 panel) {
        this.panel = panel;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        BasicOrderPanel2 orderPanelHost = this.panel;
        int i = 0;

        if (z) {
            orderPanelHost.tpslToggle.setChecked(true);
            orderPanelHost.expireOrderToggle.setChecked(false);
        }
        if (!z) {
            orderPanelHost.clearText(orderPanelHost.expPeriodLabel);
            orderPanelHost.endDateField.reset();
        }
        // 8 is View.GONE and i stays 0, which is View.VISIBLE, so the group is hidden when
        // unchecked and shown when checked.
        orderPanelHost.orderEndDateGroup.setVisibility(!z ? 8 : i);
        if (z) {
            orderPanelHost.show(orderPanelHost.orderEndDateGroup, true);
        }
        if (z) {
            orderPanelHost.setDeviation(orderPanelHost.slDeviationField, null, orderPanelHost.slDeviationFormat);
            orderPanelHost.setDeviation(orderPanelHost.tpDeviationField, null, orderPanelHost.tpDeviationFormat);
        }
    }
}
