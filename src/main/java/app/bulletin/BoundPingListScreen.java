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

/**
 * Fills the PingListScreen view fields from the inflated layout and routes lifecycle callbacks
 * through m.a.a.a.a.
 */
public final class BoundPingListScreen extends PingListScreen implements m.a.a.c.a, m.a.a.c.b {

    public final m.a.a.c.c_2 binder = new m.a.a.c.c_2();
    public View rootView;

    @Override
    public void onCreate(Bundle bundle) {
        m.a.a.c.c_2 viewBinder = binder;
        m.a.a.c.c_2 previous = m.a.a.c.c_2.b;
        // The static binder is switched to this one for the rest of onCreate and restored
        // afterwards, so calls made meanwhile see this binder.
        m.a.a.c.c_2.b = viewBinder;

        m.a.a.c.c_2.b(this);
        super.onCreate(bundle);

        m.a.a.c.c_2.b = previous;
    }

    public BoundPingListScreen() {
        new HashMap<>();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T g(int id) {
        // Returns null before createView or after onDestroyView.
        return (T) (rootView == null ? null : rootView.findViewById(id));
    }
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        // Clearing first means a fresh layout is inflated on every call.
        rootView = null;
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.dh, container, false);
        }
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every view reference is dropped so the destroyed hierarchy is not held.
        this.rootView = null;
        recyclerView = null;
        retryButton = null;
        refreshButton = null;
        titleView = null;
        progressView = null;
    }
    @Override
    public void onStateChanged(final LifecycleEvent event, final Object... args) {
        // The superclass handler runs inside a Runnable given to m.a.a.a.a with zero delay instead
        // of being called directly.
        m.a.a.a.a("", new Runnable() {
            @Override
            public void run() {
                BoundPingListScreen.super.onStateChanged(event, args);
            }
        }, 0L);
    }

    @Override
    public void j(m.a.a.c.a viewfinder) {
        recyclerView = viewfinder.g(R.id.g5);
        retryButton = viewfinder.g(R.id.ij);
        refreshButton = viewfinder.g(R.id.ik);
        titleView = viewfinder.g(R.id.ii);
        progressView = viewfinder.g(R.id.fp);
        // onViewsBound runs only after every field has been assigned.
        onViewsBound();
    }
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Binding waits until createView has set rootView, because g looks views up through it.
        binder.a(this);
    }
    @Override
    public void onResultReceived(final Model model, final LifecycleEvent event, final RemotingResult result, final boolean flag, final Object... args) {
        m.a.a.a.a("", new Runnable() {
            @Override
            public void run() {
                BoundPingListScreen.super.onResultReceived(model, event, result, flag, args);
            }
        }, 0L);
    }
}
