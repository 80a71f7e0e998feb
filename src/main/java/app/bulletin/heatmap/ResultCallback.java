/*
 * Handles the bulletin query result started in setUserVisibleHint. Only on success, and while the
 * fragment's activity is not finished, it sends the queried model as a request and notifies the
 * parent page of the returned type set with CREATE.
 */
package app.bulletin.heatmap;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import app.request.session.ActionController;
import app.state.LifecycleEvent;
import app.ui.view.support.ActivityHelper;
import app.bulletin.BulletinModel;
import app.bulletin.BulletinPage;

import java.util.Set;

class ResultCallback extends ActionController.BaseCallback {
    private final BulletinHeatmapFragment fragment;
    private final BulletinModel model;
    private final BulletinPage page;

    ResultCallback(BulletinHeatmapFragment fragment, BulletinPage outer, boolean multiplexing,
                   BulletinModel order, BulletinPage page) {
        // outer.super binds this inner-class callback to a page instance; in setUserVisibleHint,
        // outer and page are the same page.
        outer.super(multiplexing);
        this.fragment = fragment;
        this.model = order;
        this.page = page;
    }

    @Override
    public final void onResult(RemotingResult result, Object set) {
        if (!ActivityHelper.isBaseActivityFinished(fragment.activity)
                && result.isSuccessful()) {
            fragment.sendRequest(model, true);
            page.notifyTypes((Set) set, LifecycleEvent.CREATE);
        }
    }
}
