package app.setting.order;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import java.util.HashMap;

import jp.lightfx.fx.R;
import app.state.LifecycleEvent;
import app.session.model.Model;
import app.trade.order.form.SettingsPanel;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Hosts GraphSettingView with layout R.layout.fd. It binds the fields setupViews uses and routes
 * framework calls to the superclass through UiThreadExecutor.runTask.
 */
public final class GraphSettingViewFragment extends GraphSettingView implements HasViews, OnViewChangedListener {
    public static final int RESERVED = 0;
    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public View rootView;

    @Override
    public <T extends View> T internalFindViewById(int i) {
        View view = this.rootView;
        return view == null ? null : (T) view.findViewById(i);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = null;
        // rootView is cleared first, so every call inflates a fresh view.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fd, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is null when its id is absent. setupViews dereferences them all without
        // checks, so each id must exist in R.layout.fd.
        this.resetButton = (Button) hasViews.internalFindViewById(R.id.id);
        this.applyButton = (Button) hasViews.internalFindViewById(R.id.ie);
        this.indicatorText = (TextView) hasViews.internalFindViewById(R.id.qi);
        this.signalText = (TextView) hasViews.internalFindViewById(R.id.qj);
        this.toggleButton = (Button) hasViews.internalFindViewById(R.id.ij);
        this.titleText = (TextView) hasViews.internalFindViewById(R.id.ii);
        this.settingsHolder = (SettingsPanel) hasViews.internalFindViewById(R.id.qk);
        this.scrollView = (NestedScrollView) hasViews.internalFindViewById(R.id.ql);
        Button button = this.resetButton;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The reset button leaves the screen through GraphSettingViewCloseTask; no
                    // settings are saved.
                    UiThreadExecutor.runTask("", new GraphSettingViewCloseTask(GraphSettingViewFragment.this), 0L);
                }
            });
        }
        // Runs last, after every view field has been assigned.
        markStarted();
    }

    public GraphSettingViewFragment() {
        new HashMap<>();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.notifier.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops all view references, so g returns null until onCreateView inflates again.
        this.rootView = null;
        this.resetButton = null;
        this.applyButton = null;
        this.indicatorText = null;
        this.signalText = null;
        this.toggleButton = null;
        this.titleText = null;
        this.settingsHolder = null;
        this.scrollView = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier notifier = this.notifier;
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(notifier);
        // The previous static value is restored only after super.onCreate, so code run in between sees
        // this fragment's notifier.
        Resources resources = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // setupViews passes these arrays to buildColoredText, so they must be filled before it
        // runs.
        this.indicatorLabels = resources.getStringArray(R.array.p);
        this.signalLabels = resources.getStringArray(R.array.q);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void onEvent(final LifecycleEvent event, final Object... args) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GraphSettingViewFragment.super.onEvent(event, args);
            }
        }, 0L);
    }

    @Override
    public void handleResult(final Model model, final LifecycleEvent event, final RemotingResult remotingResult, final boolean z, final Object... args) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GraphSettingViewFragment.super.handleResult(model, event, remotingResult, z, args);
            }
        }, 0L);
    }

    @Override
    public void reloadData() {
        // Replaces the direct navigateBack in GraphSettingView, so closing also goes through
        // UiThreadExecutor.runTask.
        UiThreadExecutor.runTask("", new GraphSettingViewCloseTask(this), 0L);
    }
}
