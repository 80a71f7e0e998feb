/*
 * Dialog result callback that submits the held order row through the fragment's submitModify. It
 * passes the dialog model's checked flag as the option chosen in the confirmation dialog.
 */
package app.trading.order;

import app.trade.snapshot.TradingOrder;
import app.ui.dialog.callback.ResultCallback;
import app.ui.prefs.dialog.ReadOnlyPrefsModel;

import java.util.Objects;

public final class OrderConfirmListener implements ResultCallback {

  public final OrderPanelFragment fragment;
  public final TradingOrder order;

  public OrderConfirmListener(OrderPanelFragment fragment, TradingOrder order) {
    this.fragment = fragment;
    this.order = order;
  }

  @Override
  public final void onResult(Object arg) {
    OrderPanelFragment self = this.fragment;
    TradingOrder row = this.order;
    // A null fragment fails here with NullPointerException before anything is submitted.
    Objects.requireNonNull(self);
    // arg must be a ReadOnlyPrefsModel, otherwise the cast throws ClassCastException.
    self.submitModify(row, ((ReadOnlyPrefsModel) arg).checked);
  }
}
