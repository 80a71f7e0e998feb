/*
 * Completes the board fragment with its own layout and view binding. onCreate registers this
 * object on binder, onCreateView inflates the layout, and onViewCreated fires binder so
 * onViewChanged finds refreshView and calls markStarted; that chain must finish before
 * dispatchEvent reaches an adapter. Event handling and reset2 are posted to the UI thread instead
 * of running inline, and onDestroyView drops the view references.
 */
package app.ui.quote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.state.LifecycleEvent;

import java.util.HashMap;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds refreshView from its own inflated layout. Event dispatch and reset2 reach the superclass
 * only through a Runnable passed to UiThreadExecutor.runTask.
 */
public final class QuoteBoardScreen extends QuoteBoardFragment implements HasViews, OnViewChangedListener {

    /**
     * Builder whose build returns this screen rather than the plain base fragment, carrying the
     * builder's arguments.
     */
    public static class BoardHolder extends FragmentBuilder<BoardHolder, QuoteBoardFragment> {
        @Override public QuoteBoardFragment build() { QuoteBoardScreen fragment = new QuoteBoardScreen(); fragment.setArguments(args); return fragment; }

    }

    public View rootView;
    public final OnViewChangedNotifier binder;

    public QuoteBoardScreen() {
        binder = new OnViewChangedNotifier();
        new HashMap<String, View>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Install this screen's notifier while the base class is created, then restore the previous one
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(binder);
        // Registration goes to whichever notifier is installed at this moment, so it must follow
        // replaceNotifier to land on binder.
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        android.support.v4.content.ContextCompat.getColor(getActivity(), jp.lightfx.fx.R.color.dx);
        android.support.v4.content.ContextCompat.getColor(getActivity(), jp.lightfx.fx.R.color.a3);

        super.onCreate(savedInstanceState);
        // Restored only after super.onCreate returns, so only the base creation sees this binder.
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void dispatchEvent(final LifecycleEvent event, final Object... args) {
        // event and args are captured as final locals; the base handler sees them only when the
        // posted task runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override public void run() {
                QuoteBoardScreen.super.dispatchEvent(event, args);
            }
        }, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before inflation and after onDestroyView.
        return (null == rootView) ? null : (T)rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        // Inflated without attaching to container, since the fragment framework attaches the
        // returned view itself.
        return (rootView != null) ? rootView : (rootView = inflater.inflate(jp.lightfx.fx.R.layout.ep, container, false));
    }

    @Override
    public void reset2() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override public void run() {
                QuoteBoardScreen.super.reset2();
            }
        }, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Clearing refreshView here makes a later reset2 skip the refresh-complete call.
        refreshView = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        refreshView = finder.internalFindViewById(jp.lightfx.fx.R.id.iz);
        // markStarted dereferences refreshView, so the id lookup must have found the view before
        // this call.
        markStarted();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binder.notifyViewChanged(this);
    }
}
