/*
 * Handles the result of the urgency close enqueued by placeUrgencyOrder: it reloads the model and
 * shows the returned order in the contract detail presenter.
 */
package app.trade.detail.view;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import app.cache.company.model.SymbolInfo;
import app.trade.contract.detail.ContractDetailModel;
import app.trading.order.PortfolioModel;
import app.trading.order.TradeTabFragment;
import app.trading.response.order.AddOrderResponse;
import app.request.session.ActionController;

import jp.lightfx.fx.R;

public class UrgencyCallback extends ActionController.BaseCallback {
    public final PortfolioContractView view;
    public final PortfolioModel model;
    public final SymbolInfo symbolInfo;
    public final TradeTabFragment tabs;

    /**
     * BaseCallback is an inner class of ActionController, so the fragment is named as the outer
     * instance of the superclass.
     */
    public UrgencyCallback(PortfolioContractView tab, TradeTabFragment tradeTabFragment, boolean nonBlocking, boolean retryable, PortfolioModel model, SymbolInfo symbolInfo, TradeTabFragment tabs) {
        tradeTabFragment.super(nonBlocking, retryable);
        this.view = tab;
        this.model = model;
        this.symbolInfo = symbolInfo;
        this.tabs = tabs;
    }

    @Override
    public void onResult(RemotingResult remotingResult, Object response) {
        // The model is requested again before the detail is shown.
        this.view.sendRequest(this.model, true);
        // The response must be an AddOrderResponse, or this cast fails.
        AddOrderResponse addOrderResponse = (AddOrderResponse) response;
        ContractDetailModel detailModel = new ContractDetailModel();
        // Fragment.getString needs the fragment attached to its host.
        detailModel.description = this.view.getString(R.string.r5);
        PortfolioModel model = this.model;
        detailModel.contract = addOrderResponse;
        PortfolioContractView view = this.view;
        // The validator is created in markStarted, so it is null if the view never started.
        detailModel.source = view.orderValidator;
        view.executePresenter.bindModel(detailModel, new RefreshAfterCloseListener(this, this.tabs, model));
    }
}
