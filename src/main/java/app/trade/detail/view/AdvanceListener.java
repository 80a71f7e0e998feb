/*
 * Runs when the detail fragment bound by ShowDetailsClickListener reports a result. It shows
 * progress on the parent tab and builds an OrderHistoryLoadTask for the captured contract's id. It
 * queues that task on the view's PortfolioController under the "advance" key and attaches a
 * RefreshCallback to what enqueue returns.
 */
package app.trade.detail.view;

import app.trading.order.OrderHistoryLoadTask;
import app.trading.order.PortfolioController;
import app.trading.order.PortfolioModel;
import app.trading.order.TradeTabFragment;
import app.trade.snapshot.Contract;
import app.ui.dialog.callback.ResultCallback;

public final class AdvanceListener implements ResultCallback {
    public final PortfolioContractView view;
    public final Contract position;
    public final PortfolioModel model;

    @Override
    public final void onResult(Object source) {
        PortfolioContractView view = this.view;
        Contract position = this.position;
        PortfolioModel model = this.model;

        // view.getParentFragment() must return a TradeTabFragment, otherwise this cast fails.
        TradeTabFragment parent = (TradeTabFragment) view.getParentFragment();
        // Progress is shown before the task is queued, so it is already visible when the load
        // starts.
        parent.showProgress();

        PortfolioController controller = (PortfolioController) view.getComponent();
        // The task is built from the same controller that queues it, with the model and contract
        // id captured at construction rather than re-read from the view.
        final OrderHistoryLoadTask task = new OrderHistoryLoadTask(controller, true,
                model, position.id);
        controller.enqueue("advance", model, controller.tracing, task)
                .addListener(new RefreshCallback(view, parent, true,
                        false, model, parent));
    }

    public AdvanceListener(PortfolioContractView view, Contract position, PortfolioModel model) {
        this.view = view;
        this.position = position;
        this.model = model;
    }
}
