/*
 * Concrete fragment for the graph settings panel. onCreate installs its own OnViewChangedNotifier
 * and registers itself, so the later notifyViewChanged call in onViewCreated reaches
 * onViewChanged. onViewChanged then reads views out of the layout that onCreateView inflated. A
 * save click posts a GraphSettingCloseTask, which calls isPaused on the fragment's view, and
 * reloadData posts the same task. onDestroyView undoes the binding, and the cycle repeats on the
 * next onCreateView.
 */
package app.setting.order;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Hosts the graph settings layout and binds its views by id. Framework calls to the superclass go
 * through UiThreadExecutor.runTask inside a Runnable instead of running directly.
 */
public final class GraphSettingFragment extends ChannelSettingPanel implements HasViews, OnViewChangedListener {

    public static final int RESERVED = 0;
    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public View rootView;

    @Override
    public <T extends View> T internalFindViewById(int i) {
        View view = this.rootView;
        // Returns null before onCreateView has run and after onDestroyView has cleared rootView.
        return view == null ? null : (T) view.findViewById(i);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Clearing rootView first makes the check below always true, so every call inflates a
        // fresh layout without attaching it to the parent.
        this.rootView = null;
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.ex, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The ids are looked up under rootView, and any id missing from R.layout.ex leaves its
        // field null.
        this.saveButton = (Button) hasViews.internalFindViewById(R.id.id);
        this.confirmButton = (Button) hasViews.internalFindViewById(R.id.ie);
        this.resetButton = (Button) hasViews.internalFindViewById(R.id.ij);
        this.hintText = (TextView) hasViews.internalFindViewById(R.id.ii);
        this.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.p2);
        // Only the save button gets a click listener in this method.
        Button button = this.saveButton;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UiThreadExecutor.runTask("", new GraphSettingCloseTask(GraphSettingFragment.this), 0L);
                }
            });
        }
        // markStarted runs only after every field above is assigned, even when some of them are
        // null.
        markStarted();
    }

    public GraphSettingFragment() {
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
        this.saveButton = null;
        this.confirmButton = null;
        this.resetButton = null;
        this.hintText = null;
        this.recyclerView = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier notifier = this.notifier;
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(notifier);
        // The previous static value is restored only after super.onCreate, so code run in between sees
        // this fragment's notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void onEvent(final LifecycleEvent event, final Object... args) {
        // The superclass handler is handed to UiThreadExecutor.runTask with an empty id and zero
        // delay; event and args are final so the Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GraphSettingFragment.super.onEvent(event, args);
            }
        }, 0L);
    }

    @Override
    public void handleResult(final Model model, final LifecycleEvent event, final RemotingResult remotingResult, final boolean z, final Object... args) {
        // This is the same hand-off as onEvent, carrying all five arguments into the superclass
        // call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GraphSettingFragment.super.handleResult(model, event, remotingResult, z, args);
            }
        }, 0L);
    }

    @Override
    public void reloadData() {
        // Closing is posted the same way as a save click, through a new GraphSettingCloseTask.
        UiThreadExecutor.runTask("", new GraphSettingCloseTask(this), 0L);
    }
}
