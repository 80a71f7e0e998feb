/*
 * Binds the views of PingListScreen once its layout is inflated, and posts its event and result
 * callbacks onto the UI thread. onCreate makes this instance's notifier the static one and
 * registers itself as a listener. Later, onViewCreated fires that notifier, which calls
 * onViewChanged; onViewChanged looks up the five view fields through rootView and then calls
 * markStarted. onDestroyView clears rootView and the same fields, so lookups yield null until
 * onCreateView inflates again.
 */
package app.bulletin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.session.model.Model;
import app.state.LifecycleEvent;
import jp.lightfx.fx.R;

import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;

import java.util.HashMap;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Fills the PingListScreen view fields from the inflated layout and routes lifecycle callbacks
 * through UiThreadExecutor.runTask.
 */
public final class BoundPingListScreen extends PingListScreen implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance. It collects the listener registered in onCreate and fires
     * onViewChanged when onViewCreated calls notifyViewChanged.
     */
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();
    /**
     * Root of the inflated layout, set in onCreateView and cleared in onDestroyView;
     * internalFindViewById searches beneath it.
     */
    public View rootView;

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier viewBinder = binder;
        // replaceNotifier makes binder the static current notifier and returns the one it
        // replaced, so the registration below adds this screen to binder and not to another
        // notifier.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewBinder);

        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);

        // Restores the earlier static notifier after super.onCreate, so registrations made after
        // this point do not land in this screen's binder.
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    public BoundPingListScreen() {
        new HashMap<>();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView.
        return (T) (rootView == null ? null : rootView.findViewById(id));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        rootView = null;
        if(rootView == null) {
            // attachToRoot is false: the view is returned rather than added to container here.
            rootView = inflater.inflate(R.layout.dh, container, false);
        }
        return rootView;
    }
    @Override
    public void onDestroyView() {
        // The superclass runs first; only then are rootView and every bound field nulled, so the
        // torn-down hierarchy is not kept referenced.
        super.onDestroyView();
        this.rootView = null;
        recyclerView = null;
        retryButton = null;
        refreshButton = null;
        titleView = null;
        progressView = null;
    }
    @Override
    public void onEvent(final LifecycleEvent event, final Object... args) {
        // The superclass handler runs inside a Runnable given to UiThreadExecutor.runTask with zero delay instead
        // of being called directly.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Because the call is posted, onEvent returns before the superclass handler has
                // run; event and args are final so the Runnable can capture them.
                BoundPingListScreen.super.onEvent(event, args);
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews viewfinder) {
        // Each lookup goes through internalFindViewById, which returns null while rootView is
        // unset.
        recyclerView = viewfinder.internalFindViewById(R.id.g5);
        retryButton = viewfinder.internalFindViewById(R.id.ij);
        refreshButton = viewfinder.internalFindViewById(R.id.ik);
        titleView = viewfinder.internalFindViewById(R.id.ii);
        progressView = viewfinder.internalFindViewById(R.id.fp);
        // markStarted runs only after every field has been assigned.
        markStarted();
    }
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Binding waits until onCreateView has set rootView, because g looks views up through it.
        binder.notifyViewChanged(this);
    }
    @Override
    public void handleResult(final Model model, final LifecycleEvent event, final RemotingResult result, final boolean flag, final Object... args) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Same deferral as onEvent: handleResult returns before the superclass has
                // processed model, event and result.
                BoundPingListScreen.super.handleResult(model, event, result, flag, args);
            }
        }, 0L);
    }
}
