/*
 * Acts only when its switch is turned off: it unchecks limitOrderToggle, hides orderEndDateGroup
 * (8 is View.GONE) and clears both deviation fields by passing null. Turning the switch on does
 * nothing.
 */
package app.trading.combo.panel;

import android.widget.CompoundButton;

import java.util.Objects;

public final class ComboOffListener implements CompoundButton.OnCheckedChangeListener {
    public final BasicOrderPanel2 panel;

    public ComboOffListener(BasicOrderPanel2 view) {
        this.panel = view;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        BasicOrderPanel2 orderPanelHost = this.panel;
        // Throws NullPointerException at once if the listener was built with a null panel.
        Objects.requireNonNull(orderPanelHost);
        if (!z) {
            orderPanelHost.limitOrderToggle.setChecked(false);
            orderPanelHost.orderEndDateGroup.setVisibility(8);
        }
        if (!z) {
            orderPanelHost.setDeviation(orderPanelHost.slDeviationField, null, orderPanelHost.slDeviationFormat);
            orderPanelHost.setDeviation(orderPanelHost.tpDeviationField, null, orderPanelHost.tpDeviationFormat);
        }
    }
}
