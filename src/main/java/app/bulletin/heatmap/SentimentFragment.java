/*
 * Shows sentiment bulletins through two toggle buttons that choose between a card view
 * (listPresenter) and a list view (detailPresenter). The first time the fragment becomes visible
 * with data not yet fledged for its type, it queries bulletins and finishes in CreateCallback.
 * loadSentiments queues a symbol-specific query that finishes in QueryCallback, which calls back
 * into updateCheckedState. dispatchEvent redraws whichever view is checked. The view fields are
 * public and stay null until something assigns them, so several methods check them first.
 */
package app.bulletin.heatmap;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CompoundButton;

import app.analytics.AnalyticsReporter;
import app.bulletin.BulletinController;
import app.bulletin.BulletinModel;
import app.bulletin.BulletinPage;
import app.bulletin.SentimentLoadTask;
import app.bulletin.task.BaseFragment;
import app.indicator.series.SymbolKeyState;
import app.sentiment.ui.SentimentCardView;
import app.sentiment.ui.SentimentListView;
import app.state.LifecycleEvent;
import app.ui.view.support.ViewUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.BulletinType;

import jp.lightfx.fx.R;

public class SentimentFragment extends BaseFragment implements BulletinPage.BulletinEventListener {

    /**
     * Both buttons share one SummaryToggleListener, attached in markStarted.
     */
    public CompoundButton positiveButton;
    public CompoundButton negativeButton;

    public ConstraintLayout containerLayout;
    public SentimentCardView listPresenter;
    public SentimentListView detailPresenter;

    /**
     * This fixed type keys the model lookups, the display name and the page notifications.
     */
    public final BulletinType bulletinType = BulletinType.SENTIMENT;

    @Override
    public String getName() {
        return bulletinType.getDisplayName();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AnalyticsReporter.logTrace(getName(), "visible", !isVisibleToUser);
        if (!isVisibleToUser) return;

        BulletinModel model = (BulletinModel) getModel();

        // Data already fledged for this type means no request is made, so only an unloaded model
        // triggers the query.
        if (model.isFledged(bulletinType))
            return;

        // The same new instance goes to both the query and CreateCallback, which passes it to
        // sendRequest on success.
        BulletinModel requestModel = new BulletinModel(model);
        BulletinController controller = (BulletinController) getComponent();
        BulletinPage page = (BulletinPage) getParentFragment();

        page.showProgress();
        controller.queryBulletins(requestModel, bulletinType).addListener(new CreateCallback(this, page, true, requestModel, page));
    }

    @Override
    public void markStarted() {
        super.markStarted();
        // Everything below dereferences the buttons, so it is skipped when isViewDetached reports
        // true.
        if (isViewDetached()) return;
        if (null != listPresenter) {
            listPresenter.presenter = this;
        }
        if (null != detailPresenter) {
            detailPresenter.presenter = this;
        }

        this.positiveButton.setText(R.string.e4);
        this.negativeButton.setText(R.string.e5);
        // The initial state is set before the listener is attached, so these calls do not reach
        // SummaryToggleListener.
        this.positiveButton.setChecked(true);
        this.negativeButton.setChecked(false);

        CompoundButton.OnCheckedChangeListener l = new SummaryToggleListener(this);
        this.positiveButton.setOnCheckedChangeListener(l);
        this.negativeButton.setOnCheckedChangeListener(l);
    }

    @Override
    public void dispatchEvent(LifecycleEvent event, Object... args) {
        // Nothing happens until listPresenter has been assigned by a view lookup.
        if (null == listPresenter) return;

        // The container is hidden while a session is active and shown otherwise.
        ViewUtils.setVisibilityIfChanged(containerLayout, isSessionActive() ? View.GONE : View.VISIBLE);

        if (event == LifecycleEvent.CREATE || event == LifecycleEvent.RESTART) {
            // Only CREATE and RESTART reset the chart's sentimentId here; other events keep its
            // current value.
            if (null != listPresenter.chart) listPresenter.chart.sentimentId = Short.MIN_VALUE;
        }

        BulletinModel model = (BulletinModel) getModel();
        // Each checked button redraws its own view. If both are checked, both redraw; if neither
        // is, nothing redraws.
        if (isRefreshable() && model.isFledged(bulletinType)) {
            if (this.positiveButton.isChecked()) {
                this.listPresenter.refresh();
            }
            if (this.negativeButton.isChecked()) {
                this.detailPresenter.bindData();
            }
        }
    }

    public void loadSentiments(Short symbolId, boolean isChecked) {
        if (!isRefreshable()) return;

        // The symbolId change below goes onto this copy, not onto the model returned by getModel.
        BulletinModel model = this.<BulletinModel>getModel().copy();
        BulletinController controller = (BulletinController) getComponent();
        BulletinPage page = (BulletinPage) getParentFragment();

        page.showProgress();

        // The model's state for this type must be a SymbolKeyState, or the cast throws.
        SymbolKeyState positiveCache = (SymbolKeyState) model.getFragment(bulletinType);
        positiveCache.symbolId = symbolId;

        // The copy serves as the request and is also handed to QueryCallback, which sends it on
        // success and forwards isChecked.
        controller
            .enqueue("query.sentiments", model, controller.tracing, new SentimentLoadTask(controller, true, model, true))
            .addListener(new QueryCallback(this, page, true, model, isChecked));
    }

    @Override
    public void reset2() {
        // Either detailPresenter or its refreshLayout may be unset, and then there is nothing to
        // complete.
        if (null != detailPresenter && null != detailPresenter.refreshLayout) {
            detailPresenter.refreshLayout.onRefreshComplete();
        }
    }

    public void updateCheckedState(boolean isChecked) {
        // Unlike in markStarted, these setChecked calls run with the toggle listener already
        // attached.
        if (!isChecked) dispatchEvent(LifecycleEvent.REFRESH);
        else {
            this.positiveButton.setChecked(true);
            this.negativeButton.setChecked(false);
        }
    }
}
