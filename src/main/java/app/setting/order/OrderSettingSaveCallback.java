/*
 * Receives the outcome of the "modify" request enqueued by OrderSettingFragment's save handler. It
 * first passes the saved model to the fragment's sendRequest. It then returns home only when both
 * the transport result and the response code report success; otherwise it shows the same bp/oa
 * message pair as a failed panel collect.
 */
package app.setting.order;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.CustomerServiceProtoV3;

import app.customer.response.SetAccountResponse;
import app.request.session.ActionController;

import jp.lightfx.fx.R;

public class OrderSettingSaveCallback extends ActionController.BaseCallback
{
    public final OrderSettingFragment fragment;
    public final MailSettingModel model;

    public OrderSettingSaveCallback(OrderSettingFragment fragment, boolean flag, MailSettingModel model)
    {
        // BaseCallback is an inner class of ActionController, so it needs an enclosing instance,
        // and the fragment supplies it through this qualified super call.
        fragment.super(flag);
        this.fragment = fragment; this.model = model;
    }

    @Override
    public void onResult(RemotingResult result, Object data)
    {
        fragment.sendRequest(model, true);
        // The data is cast without a check, so any other type throws ClassCastException.
        SetAccountResponse response = (SetAccountResponse) data;
        boolean redirect = result.isSuccessful() && response.result == CustomerServiceProtoV3.SetAccountResponse.Result.SUCCESS;
        if (redirect) fragment.returnToHome(); else fragment.requestRange(R.string.bp, R.string.oa);
    }
}
