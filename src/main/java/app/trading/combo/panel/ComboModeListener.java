package app.trading.combo.panel;

import android.widget.CompoundButton;

/**
 * Keeps the order panel consistent when the combo mode box is toggled: checking enables deviations
 * and shows the expiry group, unchecking clears the expiry inputs.
 */
public final class ComboModeListener implements CompoundButton.OnCheckedChangeListener {
    public final OrderPanelHost panel;

    public ComboModeListener(OrderPanelHost panel) {
        this.panel = panel;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        OrderPanelHost orderPanelHost = this.panel;
        int i = 0;

        // Checking forces the deviation box on and the instant box off.
        if (z) {
            orderPanelHost.deviationCheckBox.setChecked(true);
            orderPanelHost.instantCheckBox.setChecked(false);
        }
        if (!z) {
            orderPanelHost.clearText(orderPanelHost.expireDateText);
            orderPanelHost.triggerTimeSelector.reset();
        }
        // 8 is View.GONE and i (0) is View.VISIBLE.
        orderPanelHost.expireDateGroup.setVisibility(!z ? 8 : i);
        if (z) {
            orderPanelHost.show(orderPanelHost.expireDateGroup, true);
        }
        if (z) {
            orderPanelHost.setDeviation(orderPanelHost.stopLossDeviation, null, orderPanelHost.stopLossFormat);
            orderPanelHost.setDeviation(orderPanelHost.takeProfitDeviation, null, orderPanelHost.takeProfitFormat);
        }
    }
}
