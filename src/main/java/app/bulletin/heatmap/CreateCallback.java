/*
 * Completion handler for the first bulletin query. When the result succeeds and the fragment's
 * activity is not finished, it passes the requested model to sendRequest(model, true) and notifies
 * the page of the returned bulletin types with CREATE. A failed result, or a finished activity,
 * leaves everything untouched.
 */
package app.bulletin.heatmap;

import app.bulletin.BulletinModel;
import app.bulletin.BulletinPage;
import app.request.session.ActionController;
import app.state.LifecycleEvent;
import app.ui.view.support.ActivityHelper;

import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import java.util.Set;

public class CreateCallback extends ActionController.BaseCallback {

    public final SentimentFragment fragment;
    public final BulletinModel model;
    public final BulletinPage callbackTarget;

    public CreateCallback(SentimentFragment fragment, BulletinPage callbackTarget, boolean silent, BulletinModel model, BulletinPage target) {
        // BaseCallback is an inner class, so it needs an enclosing ActionController instance. That
        // instance comes from callbackTarget, while the stored callbackTarget field comes from
        // target.
        callbackTarget.super(silent);
        this.fragment = fragment;
        this.model = model;
        this.callbackTarget = target;
    }

    @Override
    public void onResult(RemotingResult result, Object bulletinType) {
        if (!ActivityHelper.isBaseActivityFinished(fragment.activity) && result.isSuccessful()) {
            fragment.sendRequest(model, true);
            // The second onResult argument must be a Set, or the cast throws ClassCastException.
            callbackTarget.notifyTypes((Set<BulletinType>) bulletinType, LifecycleEvent.CREATE);
        }
    }

}
