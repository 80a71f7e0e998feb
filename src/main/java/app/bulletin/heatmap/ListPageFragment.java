/*
 * Wires a SignalBulletinFragment to its inflated layout, following the same pattern as the
 * strength page. onCreate loads the label array and registers this fragment with viewBinder before
 * the base creation runs. onViewCreated fires the notifier, so onViewChanged binds the summary
 * text and the pull-to-refresh list and then calls markStarted. dispatchEvent and reset2 both
 * queue their base implementations on the UI thread instead of running them inline.
 */
package app.bulletin.heatmap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.mvc.support.widget.list.PullToRefreshRecyclerViewEx;

import java.util.HashMap;

import app.state.LifecycleEvent;
import jp.lightfx.fx.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListPageFragment extends SignalBulletinFragment implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_STATE;
    public View rootView;
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    static {
        DEFAULT_STATE = 0;
    }

    public ListPageFragment() {
        new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = null;

        // The view is kept in rootView for internalFindViewById; it is not attached to the
        // container here.
        rootView = inflater.inflate(R.layout.d8, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // References are cleared after the base teardown so the destroyed views are not kept; they
        // are rebound when a view is next created.
        rootView = null;
        summaryView = null;
        refreshLayout = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.summaryView = (TextView) finder.internalFindViewById(R.id.ey);
        this.refreshLayout = (PullToRefreshRecyclerViewEx) finder.internalFindViewById(R.id.f4);

        // Runs only after both fields are assigned, so the base start-up logic sees bound views.
        markStarted();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped only for this call and put back afterwards.
        OnViewChangedNotifier oldViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);

        // Registers this fragment with its own notifier while the base class is created.
        {
            // getActivity() must be non-null here, so this relies on the fragment already being
            // attached when onCreate runs.
            Resources res = getActivity().getResources();
            OnViewChangedNotifier.registerOnViewChangedListener(this);
            // labels is filled before super.onCreate so it is already set while the base class is
            // created.
            labels = res.getStringArray(R.array.d);

            super.onCreate(savedInstanceState);
        }
        OnViewChangedNotifier.replaceNotifier(oldViewBinder);
    }

    @Override
    public void dispatchEvent(LifecycleEvent lifecycle, Object... args) {
        // The superclass dispatch is handed to UiThreadExecutor.runTask as a Runnable with 0L instead of being
        // called directly; lifecycle and args are captured as given.
        Runnable action = () -> ListPageFragment.super.dispatchEvent(lifecycle, args);

        UiThreadExecutor.runTask("", action, 0L);
    }

    @Override
    public void reset2() {
        // reset2 is deferred the same way as dispatchEvent; the base reset runs later on the UI
        // thread.
        Runnable action = ListPageFragment.super::reset2;

        UiThreadExecutor.runTask("", action, 0L);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        View root = this.rootView;
        // Returns null whenever no view is inflated.
        return (T) (root == null ? null : root.findViewById(id));
    }

    public static class Builder extends FragmentBuilder<ListPageFragment.Builder, SignalBulletinFragment> {
        /**
         * Always builds the bound subclass and passes it the builder's arguments.
         */
        @Override public SignalBulletinFragment build() { ListPageFragment fragment = new ListPageFragment(); fragment.setArguments(args); return fragment; }
    }
}
