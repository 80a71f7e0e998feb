/*
 * Click handler for the order panel's modify action. It checks that the fragment can act and
 * builds the order row from the current panel. It then either submits the modification at once or
 * opens a confirmation dialog whose OrderConfirmListener submits it.
 */
package app.trading.order;

import android.view.View;

import app.chart.model2.ValueVisitor;
import app.client.model.SymbolSubscription;
import app.trade.order.panel.OrderPriceFormatter;
import app.trade.order.panel.SingleOrderPanel;
import app.trade.snapshot.TradingOrder;
import app.ui.prefs.dialog.ReadOnlyPrefsModel;

import jp.lightfx.fx.R;

public final class OrderActionClickListener implements ValueVisitor {

  public final OrderPanelFragment fragment;

  public OrderActionClickListener(OrderPanelFragment fragment) {
    this.fragment = fragment;
  }

 @Override
 public final void accept(Object data) {
  OrderPanelFragment self = this.fragment;
  View v = (View) data;
  // The model cast runs before the guard, so the model must be a ModifyOrderModel even when the
  // click is ignored.
  SymbolSubscription margin = ((ModifyOrderModel) self.getModel()).positions;
  // The click is skipped unless the fragment is refreshable and its session is active. A missing
  // panel or a null formatter below also ends it silently.
  if (!(self.isRefreshable() && self.isSessionActive())) {
   return;
  }
  SingleOrderPanel panel = self.currentPanel;
  if (panel == null) {
   return;
  }
  OrderPriceFormatter formatter = panel.createPanel(null, null);
  if (formatter == null) {
   return;
  }
  TradingOrder row = formatter.createPriceRow(null, null);
  // When margin.isModify() is false, the row goes straight to submitModify with false as the
  // option flag.
  if (!margin.margin.isModify()) {
   self.submitModify(row, false);
  } else {
   // ask for confirmation first, the listener submits with the chosen option
   ReadOnlyPrefsModel request = new ReadOnlyPrefsModel(row);
   // The four dialog texts come from string resources; the dialog model wraps the row it will
   // confirm.
   request.titleRes = R.string.trading_dialog_set_order_prev_title;
   request.descriptionRes = R.string.trading_dialog_set_order_prev_content;
   request.applyTextRes = R.string.trading_dialog_set_order_prev_confirm;
   request.closeTextRes = R.string.trading_dialog_set_order_prev_back;
   OrderConfirmListener listener = new OrderConfirmListener(self, row);
   self.orderRequester.setData(request, listener);
  }
 }
}
