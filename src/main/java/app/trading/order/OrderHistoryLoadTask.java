/*
 * Fetches trade records through the portfolio controller, using the session account and the task's
 * own accountId. When the response is active, it applies the response to the model's snapshots,
 * syncs its contracts with the response orders, and resubscribes. The response is returned whether
 * it is active or not.
 */
package app.trading.order;

import app.ids.calc.position.Position;
import app.trading.response.AdvanceSwapUpdate;
import app.trading.snapshot.TradingSubscriber;
import app.session.model.Model;
import app.remoting.ResultFuture;
import org.slf4j.Logger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class OrderHistoryLoadTask extends ResultFuture {

    public final PortfolioController controller;
    public final Model request;
    public final long accountId;

    @Override
    public Object getResult() throws InterruptedException, ExecutionException {
        PortfolioController controller = this.controller;
        Logger log = PortfolioController.LOG;
        // This id comes from the controller's session, while this.accountId is the value given at
        // construction; both go to fetchTradeRecords.
        long accountId = controller.accountSession.getAccountId();
        PortfolioModel request = (PortfolioModel) this.request;
        Future<?> future3 = this.controller.responseHandler.fetchTradeRecords(accountId, this.accountId);
        // Blocks on the fetch; if the fetch fails, getResult throws ExecutionException.
        AdvanceSwapUpdate response = (AdvanceSwapUpdate) future3.get();
        if (this.controller.tracing) {
            Logger log2 = PortfolioController.LOG;
            String label1 = this.controller.name;
        }
        TradingSubscriber snapshots = request.snapshots;
        Position contracts = request.contracts;

        if (response.isActive()) {
            snapshots.applyResponse(response);
            contracts.syncContracts(response.orders, true);
            request.resubscribe();
        }
        return response;
    }
    
    public OrderHistoryLoadTask(final PortfolioController controller, boolean useLock,
                         final Model request, long accountId) {
        super(useLock);
        this.controller = controller;
        this.request = request;
        this.accountId = accountId;
    }
}
