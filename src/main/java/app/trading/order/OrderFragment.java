/*
 * Android fragment for the order history screen that binds its views through the annotations
 * view-change notifier. onCreate and onCreateView set up the binder and the root view, and
 * onViewCreated fires the notifier. That makes onViewChanged look up the title, refresh and two
 * button views and wire their clicks. showProgress, onEvent and handleResult repost the base call
 * to the UI thread. onDestroyView clears every held view reference.
 */
package app.trading.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.session.model.Model;
import app.state.LifecycleEvent;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import jp.lightfx.fx.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class OrderFragment extends HistoryFragment implements HasViews, OnViewChangedListener
{
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();
    public View rootView;

    public OrderFragment()
    {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The previous notifier is restored after super.onCreate, so listeners registered while
        // the base setup runs attach to this fragment's binder.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Returns null before onCreateView has run or after onDestroyView, so view lookups at
        // those times yield null.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = null;
        if (v == null) {
            v = inflater.inflate(R.layout.gc, container, false);
        }
        rootView = v;
        return v;
    }

    @Override
    public void showProgress()
    {
        // showProgress, dispatchState and handleResult each repost the base call through
        // UiThreadExecutor with no delay, so the base work runs on the UI thread.
        UiThreadExecutor.runTask("", super::showProgress, 0L);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clearing these after the base call keeps the fragment from holding on to a destroyed
        // view tree.
        rootView = null;
        titleView = null;
        refreshLayout = null;
    }

    @Override
    public void onEvent(LifecycleEvent state, Object... params)
    {
        // The event and params are captured by the lambda and passed on unchanged when the task
        // runs.
        UiThreadExecutor.runTask("", () -> super.onEvent(state, params), 0L);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        titleView = hasViews.internalFindViewById(R.id.ip);
        refreshLayout = hasViews.internalFindViewById(R.id.iz);
        View buy = hasViews.internalFindViewById(R.id.ij);
        View sell = hasViews.internalFindViewById(R.id.iq);
        // Each button is wired only if the inflated layout contains it.
        if (buy != null) {
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderFragment.this.view.isPaused();
                }
            });
        }
        if (sell != null) {
            sell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderFragment fragment = OrderFragment.this;
                    // The refresh loader gets the model, cast to PendingOrderModel, only when the
                    // fragment is refreshable and its session is active; otherwise the click does
                    // nothing.
                    if (fragment.isRefreshable() && fragment.isSessionActive()) {
                        fragment.refreshLoader.setModel((PendingOrderModel) fragment.getModel(), new PositionListener(fragment));
                    }
                }
            });
        }

        // Called after the views and listeners are set, so the fragment counts as started only
        // once binding is done.
        markStarted();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        binder.notifyViewChanged(this);
    }

    @Override
    public void handleResult(Model m, LifecycleEvent event, RemotingResult result, boolean flag, Object... extras)
    {
        UiThreadExecutor.runTask("", () -> super.handleResult(m, event, result, flag, extras), 0L);
    }
}
