package app.bulletin.heatmap;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import app.bulletin.BulletinModel;
import app.bulletin.BulletinPage;
import app.request.session.ActionController;
import app.state.LifecycleEvent;

/** 刷新回调 */
public class RefreshCallback extends ActionController.BaseCallback {
    /**
     * Handler for reloadSignals. On success it passes the requested model to sendRequest, then
     * rebuilds the list with the stored lifecycle and forceLoad.
     */
    public final SignalBulletinFragment fragment;
    public final BulletinModel model;
    public final LifecycleEvent lifecycle;
    public final boolean forceLoad;

    public RefreshCallback(SignalBulletinFragment fragment, BulletinPage page,
            boolean isConcurrently, BulletinModel model,
            LifecycleEvent lifecycle, boolean forceLoad) {
        page.super(isConcurrently);
        this.fragment = fragment;
        this.model = model;
        this.lifecycle = lifecycle;
        this.forceLoad = forceLoad;
    }

    @Override
    public void onResponse(RemotingResult result, Object params) {
        // A failed result leaves the list as it is.
        if (result.isSuccessful()) {
            fragment.sendRequest(model, true);
            fragment.onDataEvent(lifecycle, forceLoad);
        }
    }
}
