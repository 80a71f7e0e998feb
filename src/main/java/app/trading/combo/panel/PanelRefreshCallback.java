/*
 * When the validated input is touched, asks the OrderFormPanel to bind its expire date input to
 * the panel's adapter through bindDateField.
 */
package app.trading.combo.panel;

import app.trade.input.ValidatedInputView;

public final class PanelRefreshCallback implements ValidatedInputView.ValidatedInputCallback {
    public final OrderFormPanel panel;

    public PanelRefreshCallback(OrderFormPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onTouched(ValidatedInputView validatedInputView) {
        panel.bindDateField(
                panel.adapter,
                panel.expireDateInput
        );
    }
}
