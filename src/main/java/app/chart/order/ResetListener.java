/*
 * Click handler that ignores the clicked view and has the owning OrderEntryView submit a market
 * order with a null argument.
 */
package app.chart.order;

import android.view.View;
import app.chart.model2.ValueVisitor;

public final class ResetListener implements ValueVisitor {
   public final OrderEntryView fragment;

   public ResetListener(OrderEntryView fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void accept(Object value) {
      OrderEntryView owner = this.fragment;
      View view = (View)value;
      owner.submitMarketOrder(null);
   }
}
