/*
 * Handles the completion of queryIndicator's load task. When the RemotingResult succeeds, it
 * passes the loaded copy of the model to the fragment's sendRequest, then redraws the list through
 * dispatchEvent with Boolean.TRUE, which lets a REFRESH event scroll to the selection. A failed
 * result does nothing here.
 */
package app.bulletin.heatmap;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import app.request.session.ActionController;
import app.bulletin.BulletinModel;
import app.bulletin.BulletinPage;
import app.state.LifecycleEvent;

public class IndicatorQueryCallback extends ActionController.BaseCallback {

    public final IndicatorFragment fragment;
    public final BulletinModel model;
    public final LifecycleEvent event;

    public IndicatorQueryCallback(IndicatorFragment fragment, BulletinPage host, boolean async,
            BulletinModel model, LifecycleEvent event) {
        host.super(async);
        this.fragment = fragment;
        this.model = model;
        this.event = event;
    }

    @Override
    public void onResult(RemotingResult result, Object info) {
        if (result.isSuccessful()) {
            fragment.sendRequest(model, true);
            fragment.dispatchEvent(event, Boolean.TRUE);
        }
    }

}
