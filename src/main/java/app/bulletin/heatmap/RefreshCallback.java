package app.bulletin.heatmap;

import app.bulletin.BulletinModel;
import app.bulletin.BulletinPage;
import app.request.session.ActionController;
import app.state.LifecycleEvent;
import app.ui.view.support.ActivityHelper;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

/**
 * On success, and only while the activity is not finished, this sends the model, resets the
 * chart's sentimentId and notifies the page with REFRESH.
 */
public class RefreshCallback extends ActionController.BaseCallback {

    public final SentimentFragment fragment;
    public final BulletinModel model;
    public final BulletinPage callbackTarget;

    public RefreshCallback(SentimentFragment fragment, BulletinPage callbackTarget, boolean silent, BulletinModel model, BulletinPage target) {
        callbackTarget.super(silent);
        this.fragment = fragment;
        this.model = model;
        this.callbackTarget = target;
    }

    @Override
    public void onResult(RemotingResult result, Object bulletinType) {
        if (!ActivityHelper.isBaseActivityFinished(fragment.activity) && result.isSuccessful()) {
            fragment.sendRequest(model, true);
            // Reset happens before the REFRESH notification, so the redraw sees the cleared
            // sentimentId.
            if (null != fragment.listPresenter.chart) fragment.listPresenter.chart.sentimentId = Short.MIN_VALUE;
            // Only this fragment's bulletin type is notified.
            callbackTarget.notifyPage(fragment.bulletinType, LifecycleEvent.REFRESH);
        }
    }

}
