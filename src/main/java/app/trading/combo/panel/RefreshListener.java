/*
 * On touch of the validated input, has the panel bind its period to the expiry period field
 * through bindDateField.
 */
package app.trading.combo.panel;

import app.trade.input.ValidatedInputView;

public final class RefreshListener implements ValidatedInputView.ValidatedInputCallback {
    public final BasicOrderPanel2 panel;

    public RefreshListener(BasicOrderPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public final void onTouched(ValidatedInputView validatedInputView) {
        this.panel.bindDateField(this.panel.period, this.panel.expPeriodField);
    }
}
