package app.chart.order;

import app.bulletin.task.BaseFragment;

public final class RefreshRunnable implements Runnable {
   public final OrderEntryView fragment;

   public RefreshRunnable(OrderEntryView fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      BaseFragment owner = this.fragment;
      // Refreshes only when the owner is refreshable and its session active; otherwise nothing happens.
      if(owner.isRefreshable() && owner.isSessionActive()) {
         owner.view.stopOperation();
      }

   }
}
