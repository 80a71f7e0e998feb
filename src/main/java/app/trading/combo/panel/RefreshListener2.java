/*
 * Touch callback for a validated input that makes its ComboIfoOrderPanel host bind a date field
 * using quantityStepHolder and expireDatePicker2.
 */
package app.trading.combo.panel;

import app.trade.input.ValidatedInputView;

public final class RefreshListener2 implements ValidatedInputView.ValidatedInputCallback {
  public final ComboIfoOrderPanel host;
  public RefreshListener2(ComboIfoOrderPanel host) { this.host = host;}

  @Override
  public final void onTouched(ValidatedInputView view) {
    ComboIfoOrderPanel panel = host;
    panel.bindDateField(panel.quantityStepHolder, panel.expireDatePicker2);
  }
}
