/*
 * Dialog callback tied to one order: on result, it passes that order and the visible value of the
 * returned OrderDetailRows to the owner's submitOpenOrder.
 */
package app.chart.order;

import app.trade.snapshot.TradingOrder;
import app.ui.dialog.callback.ResultCallback;
import app.ui.prefs.dialog.OrderDetailRows;

import java.util.Objects;

public final class PriceChangeListener implements ResultCallback {
   public final OrderEntryView fragment;
   public final TradingOrder item;

   public PriceChangeListener(OrderEntryView fragment, TradingOrder item) {
      this.fragment = fragment;
      this.item = item;
   }

   @Override
   public final void onResult(Object result) {
      OrderEntryView owner = this.fragment;
      TradingOrder order = this.item;
      Objects.requireNonNull(owner);
      // A result of any other type fails this cast with ClassCastException.
      owner.submitOpenOrder(order, ((OrderDetailRows)result).visible);
   }
}
