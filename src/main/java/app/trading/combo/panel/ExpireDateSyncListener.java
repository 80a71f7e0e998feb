/*
 * When the expiry date input is touched, asks the LeaveOrderPanel to bind its periodPicker to its
 * expireDatePicker through bindDateField. The panel's own fields decide which views are bound, not
 * the view passed in.
 */
package app.trading.combo.panel;

import app.trade.input.ValidatedInputView;

public final class ExpireDateSyncListener implements ValidatedInputView.ValidatedInputCallback {
    public final LeaveOrderPanel panel;

    public ExpireDateSyncListener(LeaveOrderPanel orderPanel) {
        this.panel = orderPanel;
    }

    @Override // app.trade.input.ValidatedInputView.ValidatedInputCallback
    public final void onTouched(ValidatedInputView validatedInputView) {
        LeaveOrderPanel orderPanel = this.panel;
        orderPanel.bindDateField(orderPanel.periodPicker, orderPanel.expireDatePicker);
    }
}
