/*
 * Completion handler for a sentiment reload. When the result succeeds and the fragment's activity
 * is not finished, it sends the requested model and then hands the stored checked flag to
 * updateCheckedState. The result's second argument is not used.
 */
package app.bulletin.heatmap;

import app.bulletin.BulletinModel;
import app.bulletin.BulletinPage;
import app.request.session.ActionController;
import app.ui.view.support.ActivityHelper;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

public class QueryCallback extends ActionController.BaseCallback {

    public final SentimentFragment fragment;
    public final BulletinModel model;
    public final boolean checked;

    public QueryCallback(SentimentFragment fragment, BulletinPage callbackTarget, boolean silent, BulletinModel model, boolean checked) {
        // The enclosing ActionController instance for BaseCallback is callbackTarget. The page
        // itself is not stored.
        callbackTarget.super(silent);
        this.fragment = fragment;
        this.model = model;
        this.checked = checked;
    }

    @Override
    public void onResult(RemotingResult result, Object boundModel) {
        if (!ActivityHelper.isBaseActivityFinished(fragment.activity) && result.isSuccessful()) {
            fragment.sendRequest(model, true);
            // In SentimentFragment, false dispatches REFRESH and true switches back to the
            // positive button.
            fragment.updateCheckedState(checked);
        }
    }

}
