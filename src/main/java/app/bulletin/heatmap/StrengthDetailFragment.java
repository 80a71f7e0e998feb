/*
 * Concrete detail fragment that inflates its layout, binds the four text views through an
 * AndroidAnnotations view-change notifier, and then renders them via markStarted. onCreate
 * registers this fragment with its own notifier, onViewCreated fires that notifier, and
 * onViewChanged binds the views and renders. That create, inflate, view-created order is what
 * makes the fields non-null before rendering. onPause clears the root and text view references.
 */
package app.bulletin.heatmap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StrengthDetailFragment extends StrengthDetailBase implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_FLAG = 0;

    public final OnViewChangedNotifier viewLifecycle = new OnViewChangedNotifier();

    public View rootView;

    public StrengthDetailFragment() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView has run, or after onPause cleared the root, every lookup returns
        // null.
        if (rootView == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        T result = (T) rootView.findViewById(id);
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Clearing the root first means a new layout is inflated on every call rather than an
        // earlier root being reused.
        rootView = null;
        if (rootView == null) {
            rootView = inflater.inflate(jp.lightfx.fx.R.layout.dm, container, false);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        rootView = null;
        primaryText = null;
        timeText = null;
        secondaryText = null;
        tertiaryText = null;
    }

    @Override
    public void onCreate(Bundle args) {
        // Use this fragment's binder while the superclass runs, then put the previous one back
        OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(viewLifecycle);
        // Registration happens while viewLifecycle is the current notifier, so this listener is
        // attached to this fragment's own notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(args);
        OnViewChangedNotifier.replaceNotifier(previousBinder);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        primaryText = finder.internalFindViewById(jp.lightfx.fx.R.id.g9);
        timeText = finder.internalFindViewById(jp.lightfx.fx.R.id.g7);
        secondaryText = finder.internalFindViewById(jp.lightfx.fx.R.id.g6);
        tertiaryText = finder.internalFindViewById(jp.lightfx.fx.R.id.g8);

        // Rendering waits until all four views are bound, because markStarted writes to each of
        // them.
        markStarted();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Firing the notifier here calls onViewChanged with this fragment as the view finder,
        // after onCreateView has set rootView.
        viewLifecycle.notifyViewChanged(this);
    }

    public static class ViewBinder extends FragmentBuilder<ViewBinder, StrengthDetailBase> {
        /**
         * Each build creates a new fragment and hands it the builder's collected arguments.
         */
        @Override public StrengthDetailBase build() { StrengthDetailFragment fragment = new StrengthDetailFragment(); fragment.setArguments(args); return fragment; }
    }
}
