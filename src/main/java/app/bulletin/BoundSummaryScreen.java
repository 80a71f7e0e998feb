package app.bulletin;

import android.content.res.Resources;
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
 * Same binding pattern as BoundPingListScreen, and also loads the labels that SummaryScreen
 * colors.
 */
public final class BoundSummaryScreen extends SummaryScreen implements m.a.a.c.a, m.a.a.c.b {

    public final m.a.a.c.c_2 binder = new m.a.a.c.c_2();
    public View rootView;
    @Override
    public void onCreate(Bundle bundle) {
        m.a.a.c.c_2 viewBinder = this.binder;
        m.a.a.c.c_2 previous = m.a.a.c.c_2.b;
        // The static binder points at this one only until onCreate finishes; the previous one is
        // restored.
        m.a.a.c.c_2.b = viewBinder;
        // getActivity() is null unless the fragment is attached, so onCreate needs an attached
        // fragment.
        Resources resources = getActivity().getResources();

        m.a.a.c.c_2.b(this);
        // Labels are loaded before super.onCreate so they exist before setupViews reads them.
        this.labels = resources.getStringArray(R.array.h);
        super.onCreate(bundle);

        m.a.a.c.c_2.b = previous;
    }
    public BoundSummaryScreen() {
        new HashMap<>();
    }
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T g(int id) {
        return (T) (rootView == null ? null : rootView.findViewById(id));
    }
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        rootView = null;
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.cd, container, false);
        }
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View references are dropped so the destroyed hierarchy is not held.
        rootView= null;
        titleView = null;
        valueView = null;
    }

    @Override
    public void j(m.a.a.c.a viewfinder) {
        titleView = viewfinder.g(R.id.ii);
        valueView = viewfinder.g(R.id.bz);
        // The view with id ij is optional; a listener is attached only when it exists, and a click
        // calls session.isPaused() without using the result.
        View button = viewfinder.g(R.id.ij);
        if(button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    session.isPaused();
                }
            });
        }
        onViewsBound();
    }
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        binder.a(this);
    }
    @Override
    public void onResultReceived(final Model model, final LifecycleEvent event, final RemotingResult result, final boolean flag, final Object... args) {
        m.a.a.a.a("", new Runnable() {
            @Override
            public void run() {
                BoundSummaryScreen.super.onResultReceived(model, event, result, flag, args);
            }
        }, 0L);
    }
}
