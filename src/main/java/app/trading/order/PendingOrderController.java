/*
 * Transfer task controller that fills a PendingOrderModel. prepare resolves the group scope and
 * starts four requests before waiting on any of them. It then blocks on each future to copy the
 * summary, symbol and pair maps and the account flags into the model. Finally it attaches or
 * detaches the model's subscription depending on the account id. onStart clears the side, trade
 * type and product filters and detaches the subscription; onCleanup only detaches it.
 */
package app.trading.order;

import app.cache.company.model.PositionSummary;
import app.key.GroupScope;
import app.mobile.settings.CandleSet;
import app.request.session.AbstractTransferTask;
import app.session.model.Model;
import app.trading.snapshot.SubscriptionHolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class PendingOrderController extends AbstractTransferTask {

   public static final Logger LOG = LoggerFactory.getLogger(PendingOrderController.class);

   @Override
   public void prepare(Model model, Object ... args) throws InterruptedException, ExecutionException {
    PendingOrderModel pendingModel = (PendingOrderModel) model;
    long accountId = accountSession.getAccountId();
    GroupScope group = resolveGroup();
    pendingModel.account = group;
    // All four futures start before any get(), so the requests can overlap. Each get() may throw
    // InterruptedException or ExecutionException out of prepare.
    Future orders = requestBuilder.fetchStats(group);
    Future prices = requestBuilder.fetchDepthBySide(group);
    Future quotes = requestBuilder.fetchDepthByPrice(group);
    Future subscription = responseHandler.fetchAdStats(accountId);
    pendingModel.accountState = dataStore.findRecord(accountId);
    // prices.get() is read twice; once the future has completed, the second call returns the same
    // result.
    pendingModel.positions = CandleSet.index(dataStore.loadRecords(accountId, (Map) prices.get()));
    pendingModel.snapshot = (PositionSummary) orders.get();
    pendingModel.priceMap = (Map) prices.get();
    pendingModel.quoteMap = (Map) quotes.get();
    // An account id of zero or below means no subscription: the subscription future is never
    // waited on and the query is detached.
    if (accountId <= 0L) {
        pendingModel.query.detach();
      } else {
        pendingModel.query.attach((SubscriptionHolder) subscription.get());
      }
  }

   @Override
   public void onStart(Model model, Object ... args) {
    PendingOrderModel pendingModel = (PendingOrderModel) model;
    pendingModel.side = null;
    pendingModel.tradeType = null;
    pendingModel.productCode = null;
    pendingModel.query.detach();
  }

   @Override
   public void onCleanup(Model model, Object ... args) {
      ((PendingOrderModel) model).query.detach();
   }

   public PendingOrderController() {
      super("controller.trading.pending_order");
   }
}
