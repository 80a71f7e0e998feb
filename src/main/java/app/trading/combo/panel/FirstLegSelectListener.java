/*
 * When an input is touched, has the ComboIfdPanel bind its second state holder to its second
 * expire-date field. The touched view is not read.
 */
package app.trading.combo.panel;

import app.trade.input.ValidatedInputView;

public final class FirstLegSelectListener implements ValidatedInputView.ValidatedInputCallback {
    public final ComboIfdPanel panel;

    public FirstLegSelectListener(final ComboIfdPanel target) {
        panel = target;
    }

    @Override
    public void onTouched(final ValidatedInputView view) {
        panel.bindDateField(panel.stateHolder2, panel.expireDate2);
    }
}
