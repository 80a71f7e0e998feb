package app.bulletin.heatmap;

import app.bulletin.BulletinModel;
import app.bulletin.BulletinPage;
import app.request.session.ActionController;
import app.state.LifecycleEvent;
import app.ui.view.support.ActivityHelper;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

/**
 * On success, and only while the activity is not finished, this sends the model, resets the
 * chart's sentimentId and notifies the page with REFRESH. For SignalBulletinFragment's
 * reloadSignals it instead, on success, passes the requested model to sendRequest, then rebuilds the list
 * with the stored lifecycle and forceLoad; a failed result leaves the list as it is.
 */
public class RefreshCallback extends ActionController.BaseCallback {

    public final SentimentFragment fragment;
    public final BulletinModel model;
    public final BulletinPage callbackTarget;
    public final SignalBulletinFragment signalFragment;
    public final LifecycleEvent lifecycle;
    public final boolean forceLoad;

    public RefreshCallback(SentimentFragment fragment, BulletinPage callbackTarget, boolean silent, BulletinModel model, BulletinPage target) {
        this(fragment, null, callbackTarget, silent, model, target, null, false);
    }

    public RefreshCallback(SignalBulletinFragment fragment, BulletinPage page, boolean isConcurrently, BulletinModel model, LifecycleEvent lifecycle, boolean forceLoad) {
        this(null, fragment, page, isConcurrently, model, page, lifecycle, forceLoad);
    }

    public RefreshCallback(SentimentFragment fragment, SignalBulletinFragment signalFragment, BulletinPage callbackTarget, boolean silent, BulletinModel model, BulletinPage target, LifecycleEvent lifecycle, boolean forceLoad) {
        callbackTarget.super(silent);
        this.fragment = fragment;
        this.signalFragment = signalFragment;
        this.model = model;
        this.callbackTarget = target;
        this.lifecycle = lifecycle;
        this.forceLoad = forceLoad;
    }

    @Override
    public void onResult(RemotingResult result, Object bulletinType) {
        if (signalFragment != null) {
            if (result.isSuccessful()) {
                signalFragment.sendRequest(model, true);
                signalFragment.dispatchEvent(lifecycle, forceLoad);
            }
        } else if (!ActivityHelper.isBaseActivityFinished(fragment.activity) && result.isSuccessful()) {
            fragment.sendRequest(model, true);
            // Reset happens before the REFRESH notification, so the redraw sees the cleared
            // sentimentId.
            if (null != fragment.listPresenter.chart) fragment.listPresenter.chart.sentimentId = Short.MIN_VALUE;
            // Only this fragment's bulletin type is notified.
            callbackTarget.notifyPage(fragment.bulletinType, LifecycleEvent.REFRESH);
        }
    }

}
