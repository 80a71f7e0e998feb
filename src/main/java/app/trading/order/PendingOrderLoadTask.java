/*
 * Future that confirms a trade for a pending order. getResult first syncs the stored cancel flag
 * with forceRefresh and stamps the current account id onto the request. It then waits for the
 * confirmation response and feeds active responses into the model's subscription.
 */
package app.trading.order;

import app.mobile.settings.OrderFlags;
import app.remoting.ResultFuture;
import app.trade.snapshot.TradingOrder;
import app.trading.response.order.DeleteOrderResponse;

import java.util.concurrent.ExecutionException;

public class PendingOrderLoadTask extends ResultFuture {
   public final PendingOrderController controller;
   public final PendingOrderModel model;
   public final boolean forceRefresh;
   public final TradingOrder request;

   @Override
   public Object getResult() throws InterruptedException, ExecutionException {
      OrderFlags flags = this.model.accountState;
      // The flag is written back to the data store only when it differs. For example, stored true
      // with forceRefresh false sets and stores false.
      if ((flags.isCancel()) != this.forceRefresh) {
         flags.setCancel(this.forceRefresh);
         controller.dataStore.updateRecord(controller.accountSession.getAccountId(), flags);
      }

      TradingOrder request = this.request;
      PendingOrderController controller = this.controller;
      request.accountId = controller.accountSession.getAccountId();
      // This blocks until the response arrives; failures surface as ExecutionException from
      // getResult.
      DeleteOrderResponse response = (DeleteOrderResponse) this.controller.responseHandler.confirmTrade(this.request).get();
      // An inactive response is still returned but leaves the subscription untouched.
      if (response.isActive()) {
         this.model.query.applyResponse(response);
      }

      return response;
   }


   public PendingOrderLoadTask(PendingOrderController controller, boolean daemon, PendingOrderModel model, boolean forceFresh, TradingOrder request) {
      super(daemon);
      this.controller = controller;
      this.model = model;
      this.forceRefresh = forceFresh;
      this.request = request;
   }
}
