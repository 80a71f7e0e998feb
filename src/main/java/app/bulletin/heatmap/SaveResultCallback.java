/*
 * Handles the result of a save request made from the strength page. Only on success, and only
 * while the fragment's activity is still running, does it store the model's settings through the
 * controller, re-send the model's request, clear any chart selection and ask the fragment to
 * refresh. On any failure it does nothing, so no settings are saved.
 */
package app.bulletin.heatmap;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import app.bulletin.BulletinController;
import app.bulletin.BulletinModel;
import app.bulletin.BulletinPage;
import app.request.session.ActionController;
import app.sentiment.ui.StrengthChartView;
import app.state.LifecycleEvent;
import app.ui.view.support.ActivityHelper;

public class SaveResultCallback extends ActionController.BaseCallback {
    public final StrengthPageFragment parentFragment;
    public final BulletinController presenter;
    public final BulletinModel model;

    public SaveResultCallback(StrengthPageFragment parentFragment, BulletinPage parentPage,
                              boolean silent, BulletinController presenter, BulletinModel model) {
        // BaseCallback is an inner class, so parentPage is given as its enclosing instance along
        // with the silent flag.
        parentPage.super(silent);

        this.parentFragment = parentFragment;
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onResult(RemotingResult result, Object payload) {
        StrengthPageFragment fragment = this.parentFragment;
        int state = StrengthPageFragment.DEFAULT_STATE;

        // Failure and a finished activity are both checked before any state is touched.
        if (!result.isSuccessful() || ActivityHelper.isBaseActivityFinished(fragment.activity)) {
            return;
        }
        // The settings are saved first, so the request sent next runs after the new settings are
        // stored.
        presenter.saveBundle(model, model.ratingState.fee);

        fragment.sendRequest(model, true);

        StrengthChartView chartView = fragment.chartView;
        // chartView is null once the view has been destroyed, so the selection is only cleared
        // while a view is bound.
        if (chartView != null) {
            chartView.clearSelection();
        }

        // With the bound subclass, this refresh is queued on the UI thread rather than run here.
        fragment.dispatchEvent(LifecycleEvent.REFRESH);
    }
}
