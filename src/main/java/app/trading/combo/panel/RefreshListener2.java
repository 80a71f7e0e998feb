package app.trading.combo.panel;

import app.trade.input.ValidatedInputView;

/**
 * On touch, the host re-renders with its current price and trade state.
 */
public final class RefreshListener2 implements ValidatedInputView.ValidatedInputCallback {
  public final StopOrderPanel host;
  public RefreshListener2(StopOrderPanel host) { this.host = host;}

  @Override
  public final void onTouched(ValidatedInputView view) {
    StopOrderPanel panel = host;
    panel.refresh(panel.priceState, panel.tradeState);
  }
}
