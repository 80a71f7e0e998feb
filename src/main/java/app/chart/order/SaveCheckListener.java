/*
 * Toggle listener that stores the checked state as the risk setting's locked flag on a copy of the
 * model, queues a "save" action on the controller, sends the copy as a request and raises a LAYOUT
 * event.
 */
package app.chart.order;

import android.widget.CompoundButton;
import app.mobile.settings.SymbolInfo;
import app.request.session.SuspendAction;
import app.state.LifecycleEvent;

public final class SaveCheckListener implements CompoundButton.OnCheckedChangeListener {
   public final OrderEntryView fragment;

   public SaveCheckListener(OrderEntryView fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      OrderEntryView owner = this.fragment;
      // When the owner isn't refreshable, the change is dropped entirely.
      if(owner.isRefreshable()) {
         PricingSpeedController controller = (PricingSpeedController)owner.getComponent();
         // Edits go to a copy, leaving the current model untouched until sendRequest.
         PricingSpeedModel state = (PricingSpeedModel) owner.getModel().copy();
         Boolean locked = (Boolean)owner.lockToggle.getTag();
         // a set tag marks a programmatic change that must not be saved
         if(locked != null && locked.booleanValue()) {
            return;
         }

         SymbolInfo info = state.speedConfig.risk;
         info.setLocked(checked);
         SuspendAction action = new SuspendAction(controller, false, info);
         controller.enqueue("save", state, controller.tracing, action);
         owner.sendRequest(state, true);
         owner.onEvent(LifecycleEvent.LAYOUT);
      }

   }
}
