/*
 * Loading step for the quote model: prepare fetches the depth rules and chart configuration for
 * the session's group, builds an index of symbol records and fills the board and panel lists from
 * it, while onStart and onCleanup detach the quote subscriber.
 */
package app.chart.order;

import app.chart.event.QuoteCache;
import app.market.quotes.QuoteItem;
import app.mobile.settings.CandleSet;
import app.request.session.AbstractTransferTask;
import app.session.model.Model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class QuoteLoadTask extends AbstractTransferTask {
   public QuoteLoadTask() {
      super("controller.pricing.quote");
   }

   @Override
   public void prepare(Model state, Object... args) throws InterruptedException, ExecutionException {
      QuoteModel model = (QuoteModel)state;
      long accountId = this.accountSession.getAccountId();
      model.session = this.resolveGroup();
      // Both requests start before either get(), so they can run concurrently; get() blocks and
      // rethrows a failed request as ExecutionException.
      Future rulesFuture = this.requestBuilder.fetchDepthBySide(model.session);
      Future quotesFuture = this.retryPolicy.fetchChartConfig(model.session);
      model.ruleMap = (Map)rulesFuture.get();
      model.rules.attach((QuoteCache)quotesFuture.get());
      // rulesFuture has already completed, so this second get() returns the same map without
      // waiting.
      List symbols = this.dataStore.loadRecords(accountId, (Map)rulesFuture.get());
      model.itemsById = CandleSet.index(symbols);
      int size = model.itemsById.size();
      // Both lists are sized to the number of indexed entries, the most either can hold.
      model.boardItems = new ArrayList(size);
      model.panelItems = new ArrayList(size);
      Iterator iterator = model.itemsById.values().iterator();

      while(iterator.hasNext()) {
         CandleSet item = (CandleSet)iterator.next();
         // Only entries that are both active and visible get a QuoteItem, and each list receives
         // its own new instance.
         if(item.isActive() && item.isVisible()) {
            model.boardItems.add(new QuoteItem(item));
         }

         if(item.isActive() && item.isVisible()) {
            model.panelItems.add(new QuoteItem(item));
         }
      }

   }

   @Override
   public void onStart(Model state, Object... args) {
      QuoteModel model = (QuoteModel)state;
      // Unlike onCleanup, onStart also resets mode to null.
      model.rules.detach();
      if(model.mode != null) {
         model.mode = null;
      }

   }

   @Override
   public void onCleanup(Model state, Object... args) {
      QuoteModel model = (QuoteModel)state;
      model.rules.detach();
   }
}
