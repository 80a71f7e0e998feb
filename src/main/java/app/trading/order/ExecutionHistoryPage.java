/*
 * Session page for the execution history view, keyed by HISTORY_KEY and owned by the company menu
 * view. The constructor injects the controller through the shared app component and then marks the
 * page cacheable. getChild hands that controller back as the model listener. onSetup adopts the
 * given model, or a fresh OrderQueryState when none is passed, and builds an OrdersFragment over
 * it.
 */
package app.trading.order;

import app.bulletin.CompanyMenuViewController;
import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.request.session.AbstractSession;
import app.session.model.Model;
import app.session.model.ModelListener;
import app.session.model.Record.RecordIdentity;
import view.registry.ViewIds;

public class ExecutionHistoryPage extends AbstractSession {
   public static final RecordIdentity HISTORY_KEY = ViewIds.of("view.trading.execution_history");
   public ExecutionHistoryController controller;

   @Override
   public RecordIdentity getOwnerId() {
      return CompanyMenuViewController.KEY;
   }

   @Override
   public ModelListener getChild() {
      return this.controller;
   }

   @Override
   public boolean isPaused() {
      // The page counts as paused while this session has a child under the company menu key.
      return findChild(this.sessionId, CompanyMenuViewController.KEY, null) != null;
   }

   @Override
   public void onSetup(RecordIdentity key, Model model) {
      this.model = adoptModel((Model)(model != null ? model : new OrderQueryState()));
      this.view = super.createFragment(OrdersFragment.class.getName(), this.model);
   }

   public ExecutionHistoryPage() {
      super(HISTORY_KEY);
      ((AppComponent)SharedHolder.shared).executionHistoryPageInjector.injectMembers(this);
      this.metadata.put("cacheable", true);
   }
}
