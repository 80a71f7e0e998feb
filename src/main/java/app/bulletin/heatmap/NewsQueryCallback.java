/*
 * Handles the completion of queryNews. When the result succeeds, it passes the loaded copy of the
 * model to the fragment's sendRequest and then calls dispatchEvent with forceLoad, which is the
 * request's stepIn flag. A true value on a REFRESH event lets dispatchEvent append the new rows
 * instead of rebuilding the list. A failed result does nothing here.
 */
package app.bulletin.heatmap;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import app.request.session.ActionController;
import app.bulletin.BulletinModel;
import app.bulletin.BulletinPage;
import app.state.LifecycleEvent;

public class NewsQueryCallback extends ActionController.BaseCallback {

    public final NewsFragment fragment;
    public final BulletinModel model;
    public final LifecycleEvent event;
    public final boolean forceLoad;

    public NewsQueryCallback(NewsFragment fragment, BulletinPage host, boolean async,
            BulletinModel model, LifecycleEvent event, boolean forceLoad) {
        host.super(async);
        this.fragment = fragment;
        this.model = model;
        this.event = event;
        this.forceLoad = forceLoad;
    }

    @Override
    public void onResult(RemotingResult result, Object info) {
        if (result.isSuccessful()) {
            fragment.sendRequest(model, true);
            // forceLoad is autoboxed through Boolean.valueOf, so a true value arrives as
            // Boolean.TRUE and passes the identity check in dispatchEvent.
            fragment.dispatchEvent(event, forceLoad);
        }
    }

}
