/*
 * When the expiry date input is touched, asks the ComboIfoOrderPanel to bind priceStepHolder to
 * expireDatePicker1 through bindDateField. The panel's own fields decide which views are bound,
 * not the view passed in.
 */
package app.trading.combo.panel;

import app.trade.input.ValidatedInputView;

public final class ExpireSyncListener implements ValidatedInputView.ValidatedInputCallback {
    public final ComboIfoOrderPanel panel;

    public ExpireSyncListener(ComboIfoOrderPanel StopOrderPanel) {
        this.panel = StopOrderPanel;
    }

    @Override // app.trade.input.ValidatedInputView.ValidatedInputCallback
    public final void onTouched(ValidatedInputView validatedInputView) {
        ComboIfoOrderPanel StopOrderPanel = this.panel;
        StopOrderPanel.bindDateField(StopOrderPanel.priceStepHolder, StopOrderPanel.expireDatePicker1);
    }
}
