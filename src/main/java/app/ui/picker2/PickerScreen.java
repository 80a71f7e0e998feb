/*
 * A concrete PickerFragment whose views are wired through the androidannotations view-changed
 * notifier. onCreate registers this fragment on its own notifier and reads the two text colors,
 * and onCreateView inflates the layout. onViewCreated fires the notifier, which calls
 * onViewChanged to look up the views, attach the backdrop click and call restore. onDestroyView
 * clears every view reference. show is posted to the UI thread, and Builder creates a PickerScreen
 * with the builder's arguments.
 */
package app.ui.picker2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.list.model.RowList;

import java.util.HashMap;

import jp.lightfx.fx.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PickerScreen extends PickerFragment implements HasViews, OnViewChangedListener {

    public static class Builder extends FragmentBuilder<Builder, PickerFragment> {
        /**
         * The builder returns a PickerScreen, typed as PickerFragment, that carries the builder's
         * arguments.
         */
        @Override public PickerFragment build() { PickerScreen fragment = new PickerScreen(); fragment.setArguments(args); return fragment; }
    }

    /**
     * Because this constant is 0, onCreateView always inflates the layout.
     */
    public static final int DEFAULT_FLAGS = 0;

    public final OnViewChangedNotifier presenter = new OnViewChangedNotifier();

    public View rootView;

    public PickerScreen() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T internalFindViewById(int layoutId) {
        // Returns null before inflation and after onDestroyView clears rootView.
        return rootView == null ? null : (T) rootView.findViewById(layoutId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        if (DEFAULT_FLAGS == 0) {
            rootView = inflater.inflate(R.layout.e5, container, false);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this screen's notifier while creating, then put the previous one back.
        OnViewChangedNotifier before = OnViewChangedNotifier.replaceNotifier(presenter);
        // Registration happens while presenter is the current notifier, so onViewChanged is tied
        // to this fragment's notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // The colors are read before super.onCreate, so they are set before any view is built.
        normalTextColor = android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.bt);
        selectedTextColor = android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.bu);

        super.onCreate(savedInstanceState);

        OnViewChangedNotifier.replaceNotifier(before);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing rootView after super makes internalFindViewById return null until the next
        // inflation.
        rootView = null;
        actionButton = null;
        recycler = null;
        iconView = null;
        titleView = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // field attach
        actionButton = finder.internalFindViewById(R.id.ie);
        // An id that is missing from the layout yields null; only the backdrop lookup is checked
        // for null.
        recycler = finder.internalFindViewById(R.id.i6);
        iconView = finder.internalFindViewById(R.id.ig);
        titleView = finder.internalFindViewById(R.id.ih);

        View backdrop = finder.internalFindViewById(R.id.id);
        if (null != backdrop) {
            backdrop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the backdrop marks the dialog dismissed, the same state select
                    // sets.
                    markDismissed();
                }
            });
        }

        // do restore
        restore();
    }


    /* ***************************** */

    @Override
    public void show(final RowList model, final SelectionListener listener) {
        // The base show, including its showing check, is deferred to the UI thread with no delay,
        // so callers on any thread can use it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PickerScreen.super.show(model, listener);
            }
        }, 0L);
    }

    /* ******************************************* */

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs after super.onViewCreated so the view is already in place.
        presenter.notifyViewChanged(this);
    }
}
