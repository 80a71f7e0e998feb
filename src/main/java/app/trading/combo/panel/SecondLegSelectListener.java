/*
 * When an input is touched, has the ComboIfdPanel bind its first state holder to its first
 * expire-date field. The touched view is not read.
 */
package app.trading.combo.panel;

import app.trade.input.ValidatedInputView;

public final class SecondLegSelectListener implements ValidatedInputView.ValidatedInputCallback {
    public final ComboIfdPanel panel;

    public SecondLegSelectListener(final ComboIfdPanel target) {
        panel = target;
    }

    @Override
    public void onTouched(final ValidatedInputView view) {
        panel.bindDateField(panel.stateHolder1, panel.expireDate1);
    }
}
