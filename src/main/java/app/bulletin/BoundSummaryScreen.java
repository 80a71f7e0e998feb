/*
 * Binds SummaryScreen's two text fields and an optional click target after inflation, and loads a
 * string array into labels before the superclass creation runs. onCreate swaps in this instance's
 * notifier, registers itself, reads labels from the attached activity's resources, calls
 * super.onCreate and then restores the previous notifier. onViewCreated fires the notifier, which
 * runs onViewChanged to look up views through rootView and then call markStarted. handleResult is
 * posted to the UI thread with zero delay.
 */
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
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BoundSummaryScreen extends SummaryScreen implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();
    public View rootView;
    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier viewBinder = this.binder;
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewBinder);
        // The static binder points at this one only until onCreate finishes; the previous one is
        // restored.
        // getActivity() is null unless the fragment is attached, so onCreate needs an attached
        // fragment.
        Resources resources = getActivity().getResources();

        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // SummaryScreen.setupViews hands labels to SpanHelper, so the array is assigned here,
        // before super.onCreate and before any view setup.
        this.labels = resources.getStringArray(R.array.h);
        super.onCreate(bundle);

        OnViewChangedNotifier.replaceNotifier(previous);
    }
    public BoundSummaryScreen() {
        new HashMap<>();
    }
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) (rootView == null ? null : rootView.findViewById(id));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        rootView = null;
        if(rootView == null) {
            // Inflated with attachToRoot false; the returned view becomes rootView, the base for
            // every internalFindViewById lookup.
            rootView = inflater.inflate(R.layout.cd, container, false);
        }
        return rootView;
    }
    @Override
    public void onDestroyView() {
        // After the superclass teardown, the root and both text fields are dropped; the click
        // listener was set on a view inside that root.
        super.onDestroyView();
        rootView= null;
        titleView = null;
        valueView = null;
    }

    @Override
    public void onViewChanged(HasViews viewfinder) {
        // Lookups return null while rootView is unset, so this must run after onCreateView;
        // triggering it from onViewCreated ensures that.
        titleView = viewfinder.internalFindViewById(R.id.ii);
        valueView = viewfinder.internalFindViewById(R.id.bz);
        // The view with id ij is optional; a listener is attached only when it exists, and a click
        // calls view.isPaused() without using the result.
        View button = viewfinder.internalFindViewById(R.id.ij);
        if(button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BoundSummaryScreen.this.view.isPaused();
                }
            });
        }
        // markStarted runs only after both text fields are assigned and the optional listener, if
        // any, is attached.
        markStarted();
    }
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        binder.notifyViewChanged(this);
    }
    @Override
    public void handleResult(final Model model, final LifecycleEvent event, final RemotingResult result, final boolean flag, final Object... args) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Deferred to the UI thread, so handleResult returns before the superclass handles
                // model, event and result.
                BoundSummaryScreen.super.handleResult(model, event, result, flag, args);
            }
        }, 0L);
    }
}
