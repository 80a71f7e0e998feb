/*
 * Handles the result of a request made from the contract view. It reloads the model, wraps the
 * response as an AdvanceSwapUpdate for the confirm presenter and refreshes the list.
 */
package app.trade.detail.view;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import app.state.LifecycleEvent;
import app.trade.confirm.ConfirmModel;
import app.trading.order.PortfolioModel;
import app.trading.order.TradeTabFragment;
import app.trading.response.AdvanceSwapUpdate;
import app.request.session.ActionController;

public class RefreshCallback extends ActionController.BaseCallback {
    public final PortfolioContractView view;
    public final PortfolioModel model;
    public final TradeTabFragment tabs;

    /**
     * The fragment is passed as the outer instance because BaseCallback is an inner class of
     * ActionController.
     */
    public RefreshCallback(PortfolioContractView tab, TradeTabFragment fragment, boolean nonBlocking, boolean retryable, PortfolioModel model, TradeTabFragment tradeTabFragment) {
        fragment.super(nonBlocking, retryable);
        this.view = tab;
        this.model = model;
        this.tabs = tradeTabFragment;
    }

    @Override
    public void onResult(RemotingResult remotingResult, Object response) {
        // The model is requested again before the response is shown.
        this.view.sendRequest(this.model, true);
        ConfirmModel confirmModel = new ConfirmModel();
        // The response must be an AdvanceSwapUpdate, or this cast fails.
        confirmModel.details = (AdvanceSwapUpdate) response;
        // REFRESH is not EVENT, so onTabEvent rebuilds the rows from scratch, updates the buttons
        // and toggle, and never reads args[0] as a QuoteEvent.
        this.view.onTabEvent(LifecycleEvent.REFRESH, confirmModel);
        this.view.modifyPresenter.bind(confirmModel, new RefreshListener(this.tabs));
    }
}
