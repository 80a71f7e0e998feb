package app.chart.order;

import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.request.session.AbstractSession;
import app.session.model.Model;
import app.session.model.ModelListener;
import app.session.model.Record.RecordIdentity;
import view.registry.ViewIds;

/**
 * Session for the quote view: its constructor injects the QuoteLoadTask controller and sets the
 * cacheable and recover_on_connected metadata flags, and onSetup adopts a model and creates a
 * TradePanelViewFragment for it.
 */
public class QuotePresenter extends AbstractSession {
   public static final RecordIdentity VIEW_ID;
   public QuoteLoadTask controller;

   @Override
   public void onSetup(RecordIdentity id, Model state) {
      // A new empty QuoteModel is used when no state is given.
      this.model = this.adoptModel(state == null?new QuoteModel():state);
      this.view = this.createFragment(TradePanelViewFragment.class.getName(), this.model);
   }

   @Override
   public ModelListener getChild() {
      return this.controller;
   }

   public QuotePresenter() {
      super(VIEW_ID);
      ((AppComponent)SharedHolder.shared).quotePresenterInjector.injectMembers(this);
      this.metadata.put("cacheable", Boolean.TRUE);
      this.metadata.put("recover_on_connected", Boolean.TRUE);
   }

   static {
      VIEW_ID = ViewIds.of("view.pricing.quote");
   }
}
