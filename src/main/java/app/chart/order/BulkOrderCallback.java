/*
 * Completion handler for the queued bulk-order task. It re-sends the view's model, then opens the
 * close-order detail screen for the AddOrderResponse carried in data, passing a
 * ValidateRefreshListenerB that holds this callback and that response. The view's OrderValidator
 * is passed as the detail's source.
 */
package app.chart.order;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import app.request.session.ActionController;
import app.strings.StringLookup;
import app.trade.contract.detail.ContractDetailModel;
import app.trading.response.order.AddOrderResponse;

import jp.lightfx.fx.R;

public class BulkOrderCallback extends ActionController.BaseCallback {

    public final OrderEntryView orderEntry;
    public final PricingSpeedModel model;

    public BulkOrderCallback(OrderEntryView orderEntry, boolean validateResult, PricingSpeedModel model) {
        // BaseCallback is an inner class of ActionController, so the qualified super call binds
        // this callback to the given view.
        orderEntry.super(validateResult);
        this.orderEntry = orderEntry;
        this.model = model;
    }

    @Override
    public final void onResult(RemotingResult response, Object data) {

        orderEntry.sendRequest(model, true);

        AddOrderResponse entity = (AddOrderResponse) data;

        ContractDetailModel param = new ContractDetailModel();
        model.getSpeedFor(model.level);

        param.source = orderEntry.valueFormatter;

        param.contract = entity;
        param.count = R.string.r1;
        param.description = StringLookup.getString(R.string.r5);
        orderEntry.closeOrderRequest.bindModel(param, new ValidateRefreshListenerB(this, entity));
    }

}
