/*
 * Touch callback for a leave panel's expiry date field: each touch binds the panel's
 * periodFragment picker to its expireDateInput.
 */
package app.trade.order.combo;

import app.trade.input.ValidatedInputView;

public final class ExpireDateListener implements ValidatedInputView.ValidatedInputCallback {
    public final LeaveOrderPanel panel;

    @Override
    public final void onTouched(ValidatedInputView validatedInputView) {
        this.panel.bindDateField(this.panel.periodFragment, this.panel.expireDateInput);
    }

    public ExpireDateListener(LeaveOrderPanel leaveOrderPanel) {
        this.panel = leaveOrderPanel;
    }
}
