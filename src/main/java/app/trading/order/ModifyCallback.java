/*
 * Handles the reply to a modify request: it re-sends the model to the owner, then binds the
 * response into the owner's option detail with a ReloadCallback.
 */
package app.trading.order;

import app.cache.company.model.SymbolInfo;
import app.request.session.ActionController;
import app.state.LifecycleEvent;
import app.trade.contract.detail.OptionModel;
import app.trading.response.order.SetOrderResponse;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

public class ModifyCallback extends ActionController.BaseCallback {
    public final OrderPanelFragment owner;
    public final ModifyOrderModel model;

    public ModifyCallback(OrderPanelFragment owner, boolean pauseError,
                          boolean finishAfterPause, ModifyOrderModel model) {
        // BaseCallback is an inner class of ActionController, so the owner fragment is given as
        // its enclosing instance.
        owner.super(pauseError, finishAfterPause);
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onResult(RemotingResult result, Object extra) {
        owner.sendRequest(model, true);

        // extra must be a SetOrderResponse; result is not read, so this runs for whatever result
        // is passed in.
        SetOrderResponse profile = (SetOrderResponse) extra;
        OptionModel $ = new OptionModel();
        SymbolInfo quote = model.orderDraft.order;
        $.data = profile;
        // An active response yields REFRESH and any other yields VALIDATE; the chosen event and
        // the response go on to ReloadCallback.
        LifecycleEvent status = profile.isActive() ?
                LifecycleEvent.REFRESH : LifecycleEvent.VALIDATE;
        // This is the OrderValidator built in setupViews, so setupViews must have run before a
        // modify reply arrives.
        $.source = owner.dataHelper;

        owner.optionDetail.bindModel($, new ReloadCallback(this, status, profile));
    }
}
