/*
 * Inflates the indicator layout, binds the two buttons and the refresh layout by id, and then
 * calls markStarted, using the AndroidAnnotations view-change notifier. onCreate registers this
 * fragment on its own notifier. onViewCreated later fires that notifier, which calls
 * onViewChanged, so lookups happen only after onCreateView has set rootView. dispatchEvent and
 * reset2 are posted to the UI thread with zero delay instead of running in the caller's thread.
 * onDestroyView drops the view references that onViewChanged set.
 */
package app.bulletin.heatmap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.zaldetec.erebor.mid.app.mvc.support.widget.list.PullToRefreshRecyclerViewEx;

import app.state.LifecycleEvent;

import jp.lightfx.fx.R;

import java.util.HashMap;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates and binds the indicator views; list updates and resets are posted as tasks.
 */
public final class ViewBoundIndicatorFragment extends IndicatorFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Null before onCreateView and after onDestroyView, and g then returns null for every id.
     */
    public View rootView;
    /**
     * Notifier owned by this fragment. onCreate installs it and onViewCreated fires it.
     */
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    public static class ViewBoundFactory extends FragmentBuilder<ViewBoundFactory, IndicatorFragment> {
        /**
         * Creates the bound subclass with the builder's arguments and returns it typed as
         * IndicatorFragment.
         */
        @Override public IndicatorFragment build() { ViewBoundIndicatorFragment fragment = new ViewBoundIndicatorFragment(); fragment.setArguments(args); return fragment; }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static slot holds this fragment's helper only while super.onCreate runs. The previous
        // value is restored afterwards.
        final OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        // Registers on the notifier installed just above, which is lifecycleHelper.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    public ViewBoundIndicatorFragment() {
        super();

        new HashMap<>();
    }

    @Override
    public void dispatchEvent(final LifecycleEvent event, final Object... params) {
        // The work is posted to the UI thread with an empty id and zero delay, and it then runs
        // the parent's list rebuild there.
        UiThreadExecutor.runTask("",
                new Runnable() {
                    @Override
                    public void run() {
                        ViewBoundIndicatorFragment.super.dispatchEvent(event, params);
                    }
                }, 0L);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The result is cast to the caller's type, so a wrong type fails with ClassCastException
        // where the result is used.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;

        if (rootView == null) {
            // attachToRoot is false because the fragment machinery attaches the returned view to
            // the container itself.
            rootView = inflater.inflate(R.layout.cv, container, false);
        }

        return rootView;
    }

    @Override
    public void reset2() {
        // The parent's reset2 is posted to the UI thread in the same way as dispatchEvent.
        UiThreadExecutor.runTask("",
                new Runnable() {
                    @Override
                    public void run() {
                        ViewBoundIndicatorFragment.super.reset2();
                    }
                }, 0L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Clearing these fields lets the null check in reset2 hold after the view is gone.
        leftButton = rightButton = null;
        refreshLayout = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        leftButton = (FrameLayout) finder.internalFindViewById(R.id.dh);
        rightButton = (FrameLayout) finder.internalFindViewById(R.id.e0);
        refreshLayout = (PullToRefreshRecyclerViewEx) finder.internalFindViewById(R.id.iz);

        // Called last because markStarted dereferences all three fields that were just set.
        markStarted();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fires onViewChanged with this fragment as the finder, so the lookups go through
        // rootView.
        lifecycleHelper.notifyViewChanged(this);
    }

    public static final int ZERO_INDEX2 = 0;

}
