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

    public static class BoardHolder extends FragmentBuilder<BoardHolder, QuoteBoardFragment> {

    }

    public View rootView;
    public final OnViewChangedNotifier binder;

    public QuoteBoardScreen() {
        binder = new OnViewChangedNotifier();
        new HashMap<String, View>();
    }

    @Override
    public void c0(Bundle savedInstanceState) {
        // Install this screen's notifier while the base class is created, then restore the previous one
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        android.support.v4.content.ContextCompat.getColor(r(), jp.lightfx.fx.R.color.dx);
        android.support.v4.content.ContextCompat.getColor(r(), jp.lightfx.fx.R.color.a3);

        super.c0(savedInstanceState);
        // Restored only after super.c0 returns, so only the base creation sees this binder.
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void dispatchEvent(final LifecycleEvent event, final Object... args) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override public void run() {
                // Runs with the event and args captured when dispatchEvent was called.
                QuoteBoardScreen.super.dispatchEvent(event, args);
            }
        }, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before inflation and after i0.
        return (null == rootView) ? null : (T)rootView.findViewById(id);
    }

    @Override
    public View g0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clearing rootView first means every call inflates a new layout.
        rootView = null;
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
    public void i0() {
        super.i0();
        // After this, reset2 finds refreshView null and skips stopRefreshing.
        rootView = null;
        refreshView = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Must be assigned before markStarted, which dereferences refreshView.
        refreshView = finder.internalFindViewById(jp.lightfx.fx.R.id.iz);
        markStarted();
    }

    @Override
    public void w0(View view, Bundle savedInstanceState) {
        binder.notifyViewChanged(this);
    }
}
