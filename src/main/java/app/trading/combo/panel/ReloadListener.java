/*
 * When the validated input is touched, has the BasicOrderPanel2 bind its date picker to the end
 * date field and period label through bindDateTimeField.
 */
package app.trading.combo.panel;

import app.trade.input.ValidatedInputView;

public final class ReloadListener implements ValidatedInputView.ValidatedInputCallback {
    public final BasicOrderPanel2 panel;

    public ReloadListener(BasicOrderPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public final void onTouched(ValidatedInputView validatedInputView) {
        panel.bindDateTimeField(panel.datePicker, panel.endDateField, panel.expPeriodLabel);
    }
}
