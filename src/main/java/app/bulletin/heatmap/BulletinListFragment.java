/*
 * Hosts a pull-to-refresh list inside a NewsFragment and wires its view through an
 * AndroidAnnotations-style notifier. onCreate registers the fragment as a listener on its own
 * notifier. onCreateView inflates the layout into contentView. onViewCreated then fires the
 * notifier, which calls onViewChanged to look up refreshLayout and run markStarted. onDestroyView
 * clears both references. dispatchEvent and reset2 hand their superclass call to UiThreadExecutor
 * instead of running it inline, and Module builds instances that carry the builder's arguments.
 */
package app.bulletin.heatmap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.state.LifecycleEvent;

import cn.zaldetec.erebor.mid.app.mvc.support.widget.list.PullToRefreshRecyclerViewEx;

import java.util.HashMap;

import jp.lightfx.fx.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BulletinListFragment extends NewsFragment implements HasViews, OnViewChangedListener {

    /**
     * Root of the inflated layout. It is set in onCreateView, read by internalFindViewById and
     * cleared in onDestroyView.
     */
    public View contentView;
    /**
     * One notifier per instance. onCreate installs it for registration, and onViewCreated fires
     * it.
     */
    public final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        // make this fragment's notifier current while it registers for view-change callbacks
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Registration happens while this fragment's notifier is the current one, so onViewChanged
        // is attached to viewChangedNotifier and not to whichever notifier was current before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        // The previous notifier is put back after super.onCreate, so the swap lasts only for this call.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public BulletinListFragment() {
        new HashMap<>();
    }

    @Override
    public void dispatchEvent(final LifecycleEvent event, final Object... args) {
        // The superclass call is wrapped in a Runnable and given to runTask with an empty id and
        // zero delay, so it runs when the executor runs the Runnable. The parameters are final so
        // the Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BulletinListFragment.super.dispatchEvent(event, args);
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null until onCreateView has inflated the layout, and again after onDestroyView clears it.
        View contentView = this.contentView;
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        contentView = null;
        if (contentView == null) {
            // attachToRoot is false, so group only supplies layout parameters and the fragment
            // machinery attaches the returned view.
            contentView = inflater.inflate(R.layout.d1, group, false);
        }
        return contentView;
    }

    @Override
    public void reset2() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BulletinListFragment.super.reset2();
            }
        }, 0L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After super.onDestroyView the old view tree is no longer referenced from here, and g returns null
        // from then on.
        contentView = null;
        // refreshLayout is assigned again only by the next onViewChanged.
        refreshLayout = null;
    }

    @Override
    public void onViewChanged(HasViews views) {
        // The result is null if the inflated layout has no view with this id.
        refreshLayout = (PullToRefreshRecyclerViewEx) views.internalFindViewById(R.id.e8);
        // Runs only after refreshLayout is assigned, so markStarted sees the looked-up view.
        markStarted();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Calls the registered onViewChanged(this). That runs after onCreateView has set
        // contentView, so the lookups find views.
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static class Module extends FragmentBuilder<Module, NewsFragment> {
        /**
         * Hands the builder's collected args to the new fragment before it is returned as a
         * NewsFragment.
         */
        @Override public NewsFragment build() { BulletinListFragment fragment = new BulletinListFragment(); fragment.setArguments(args); return fragment; }
    }

}
