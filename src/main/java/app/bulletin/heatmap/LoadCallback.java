package app.bulletin.heatmap;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import app.bulletin.BulletinModel;
import app.bulletin.BulletinPage;
import app.request.session.ActionController;
import app.state.LifecycleEvent;
import app.ui.view.support.ActivityHelper;

import java.util.Set;

/** 首次加载回调 */
public class LoadCallback extends ActionController.BaseCallback {
    /**
     * Handler for the first load from setUserVisibleHint. The page is passed twice: once as the
     * enclosing instance for the base class, once as the page to notify.
     */
    public final SignalBulletinFragment fragment;
    public final BulletinModel model;
    public final BulletinPage page;

    public LoadCallback(SignalBulletinFragment fragment, BulletinPage page,
            boolean isConcurrently, BulletinModel model,
            BulletinPage notify) {
        page.super(isConcurrently);
        this.fragment = fragment;
        this.model = model;
        this.page = notify;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onResult(RemotingResult result, Object params) {
        // Returns before touching the fragment or page if the activity has finished.
        if (ActivityHelper.isBaseActivityFinished(fragment.activity)) return; // ignore it

        if (result.isSuccessful()) {
            fragment.sendRequest(model, true);
            // params must be a Set; the cast is unchecked.
            page.notifyTypes((Set) params, LifecycleEvent.CREATE);
        }
    }
}
