package app.chart.order;

import android.view.View;
import app.chart.model2.ValueVisitor;

public final class DetailOpenListener implements ValueVisitor {
   public final OrderEntryView fragment;

   public DetailOpenListener(OrderEntryView fragment) {
      this.fragment = fragment;
   }

   /**
    * Ignores the clicked view and refreshes the screen; the result is passed to a
    * SaveResultListener for the owner.
    */
   @Override
   public final void accept(Object value) {
      OrderEntryView owner = this.fragment;
      View view = (View)value;
      owner.view.startNow().addListener(new SaveResultListener(owner));
   }
}
