/*
 * Handles the reply to a bulk order request. It first has the owning fragment re-send its
 * portfolio request, then wraps the AddOrderResponse in a ContractDetailModel and binds it to the
 * owner's contract detail fragment. A RefreshModelListener is attached that holds this callback,
 * the tab and the model.
 */
package app.trade.detail.view;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import app.cache.company.model.SymbolInfo;
import app.request.session.ActionController;
import app.trade.contract.detail.ContractDetailFragment;
import app.trade.contract.detail.ContractDetailModel;
import app.trading.order.PortfolioModel;
import app.trading.order.TradeTabFragment;
import app.trading.response.order.AddOrderResponse;
import app.util.core.MapUtils;

import jp.lightfx.fx.R;

public class BulkRequestCallback extends ActionController.BaseCallback {
    public final PortfolioPositionFragment owner;
    public final PortfolioModel model;
    public final Short productId;
    public final TradeTabFragment tab;

    public BulkRequestCallback(PortfolioPositionFragment owner, TradeTabFragment controller, boolean canRetry, boolean retainData, PortfolioModel model, Short productId, TradeTabFragment tab) {
        // BaseCallback is an inner class of ActionController, so the controller argument serves as
        // its enclosing instance; canRetry and retainData go to the base constructor.
        controller.super(canRetry, retainData);

        this.owner = owner;
        this.model = model;
        this.productId = productId;
        this.tab = tab;
    }

    @Override
    public void onResult(RemotingResult result, Object rsp) {
        // The portfolio refresh is requested before the response is read, so it happens whatever
        // the reply contains.
        owner.sendRequest(model, true);

        AddOrderResponse response = (AddOrderResponse) rsp;
        ContractDetailModel detailModel = new ContractDetailModel();
        detailModel.description = owner.getString(R.string.r5);

        if (productId != null) {
            SymbolInfo symbol = MapUtils.getOrNull(model.quotes, productId);
        }
        // The owner's OrderValidator, created in markStarted, is the detail source, so markStarted
        // must have run before a reply arrives.
        detailModel.source = owner.adapter;
        detailModel.contract = response;
        ContractDetailFragment controller = owner.tradeController;
        controller.bindModel(detailModel, new RefreshModelListener(this, tab, model));
    }
}
