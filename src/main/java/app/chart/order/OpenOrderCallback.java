/*
 * Completion handler for the queued open-order task, following the same steps as the bulk
 * callback. It re-sends the view's model, wraps the AddOrderResponse from data with the view's
 * OrderValidator in an OrderViewState, and shows it in the open-order detail with a
 * ValidateRefreshListener.
 */
package app.chart.order;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import app.request.session.ActionController;
import app.trade.contract.detail.OrderViewState;
import app.trading.response.order.AddOrderResponse;

public class OpenOrderCallback extends ActionController.BaseCallback {

    public final OrderEntryView orderEntry;
    public final PricingSpeedModel model;

    public OpenOrderCallback(OrderEntryView orderEntry, boolean validateResult, PricingSpeedModel model) {
        orderEntry.super(validateResult);
        this.orderEntry = orderEntry;
        this.model = model;
    }

    @Override
    public final void onResult(RemotingResult response, Object data) {
        orderEntry.sendRequest(model, true);

        // The cast fails with ClassCastException if the task delivers anything but an
        // AddOrderResponse.
        AddOrderResponse entity = (AddOrderResponse) data;

        OrderViewState param = new OrderViewState();

        model.getSpeedFor(model.level);
        param.account = orderEntry.valueFormatter;
        param.order = entity;
        orderEntry.openOrderRequest.showOrder(param, new ValidateRefreshListener(this, entity));
    }

}
