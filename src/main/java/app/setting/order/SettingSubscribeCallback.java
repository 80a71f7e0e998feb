/*
 * Callback for the modify request sent from GraphSettingView: it hands the sent model to
 * sendRequest, then either calls the view's reloadData or shows an error.
 */
package app.setting.order;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import cn.zaldetec.erebor.mid.app.domain.remoting.service.proto.SystemServiceProtoV3;

import jp.lightfx.fx.R;
import app.client.subscribe.SubscribeInfo;
import app.request.session.ActionController;
import app.bulletin.task.BaseFragment;

public class SettingSubscribeCallback extends ActionController.BaseCallback {
    public final GraphSettingView view;
    public final PushSettingModel model;

    public SettingSubscribeCallback(GraphSettingView graphSettingView, boolean z, PushSettingModel pushSettingModel) {
        // This is a qualified super call: the base is an inner class of ActionController, so it is
        // bound to the given view.
        graphSettingView.super(z);
        this.view = graphSettingView;
        this.model = pushSettingModel;
    }

    @Override
    public void onResult(RemotingResult remotingResult, Object obj) {
        BaseFragment fragment = this.view;
        PushSettingModel pushSettingModel = this.model;
        int reserved = GraphSettingView.RESERVED;
        // sendRequest runs before the outcome is checked, so it also happens on failure.
        fragment.sendRequest(pushSettingModel, true);
        SubscribeInfo subscribeInfo = (SubscribeInfo) obj;
        boolean success = false;
        // Short-circuit: when the remote call failed, subscribeInfo.result is not read.
        if (remotingResult.isSuccessful() && subscribeInfo.result == SystemServiceProtoV3.SubscribeResponse.Result.SUCCESS) {
            success = true;
        }
        GraphSettingView graphSettingView = this.view;
        if (success) {
            graphSettingView.reloadData();
        } else {
            graphSettingView.requestRange(R.string.bp, R.string.oa);
        }
    }
}
