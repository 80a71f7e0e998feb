/*
 * Concrete form of PortfolioPositionFragment that inflates its layout and finds the title and
 * pull-to-refresh views. It then calls markStarted so the base class can build its list. During
 * onCreate its own notifier is installed, so that registering for view changes reaches it.
 * onViewCreated then fires that notifier, which leads to onViewChanged. Tab events and reset2 are
 * posted to the UI thread with no delay, and view references are dropped in onDestroyView.
 */
package app.trade.detail.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zaldetec.erebor.mid.app.mvc.support.widget.list.PullToRefreshRecyclerViewEx;

import java.util.HashMap;

import jp.lightfx.fx.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PortfolioPositionBindingFragment extends PortfolioPositionFragment implements HasViews, OnViewChangedListener {

    public static class BinderFactory extends FragmentBuilder<BinderFactory, PortfolioPositionFragment> {
        /**
         * build returns this binding subclass rather than the plain base fragment, carrying the
         * builder's arguments.
         */
        @Override public PortfolioPositionFragment build() { PortfolioPositionBindingFragment fragment = new PortfolioPositionBindingFragment(); fragment.setArguments(args); return fragment; }
    }

    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();
    public View rootView;

    public PortfolioPositionBindingFragment() {
        new HashMap<>();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // register for view binding while the base class is being created
        OnViewChangedNotifier current = this.binder;
        // replaceNotifier installs this fragment's notifier and returns the one it replaced, so
        // the listener registered next is attached to this fragment.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(current);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps later registrations from other objects off this
        // fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // Notifying with this fragment as the finder calls onViewChanged, which looks views up
        // through internalFindViewById.
        binder.notifyViewChanged(this);
    }

    @Override public void onTabEvent(final Object event, final Object... scene) {
        // Posting with an empty id and zero delay runs the base handling on the UI thread; the
        // event and scene are captured as finals for the runnable.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override public void run() {
                PortfolioPositionBindingFragment.super.onTabEvent(event, scene);
            }
        }, 0L);
    }

    @Override @SuppressWarnings("unchecked") public <T extends View> T internalFindViewById(int id) {
        // Yields null before onCreateView has run and after onDestroyView, since rootView is unset
        // then.
        return rootView == null ? null : (T)rootView.findViewById(id);
    }

    @Override public void reset2() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override public void run() {
                PortfolioPositionBindingFragment.super.reset2();
            }
        }, 0L);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.gu, container, false);
        return rootView;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        rootView = null;

        // The bound views are cleared with the root so that no reference to the destroyed
        // hierarchy remains until the next onViewChanged.
        titleView = null;

        refreshLayout = null;
    }

    @Override public void onViewChanged(HasViews finder) {
        titleView = (TextView)finder.internalFindViewById(R.id.wo);

        refreshLayout = (PullToRefreshRecyclerViewEx)finder.internalFindViewById(R.id.iz);

        // markStarted reads refreshLayout, so it has to come after both lookups.
        markStarted();
    }
}
