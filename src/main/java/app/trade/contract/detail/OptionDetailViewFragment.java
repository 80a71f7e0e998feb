/*
 * Binds the option detail dialog to its inflated layout. onCreate registers this fragment on its
 * own notifier, onCreateView inflates rootView, and onViewCreated fires the notifier so
 * onViewChanged finds the four views and calls restore. No click listeners are attached here,
 * because onRestored in the base class sets them. bindModel defers to the UI thread, and
 * onDestroyView clears the view references.
 */
package app.trade.contract.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.dialog.callback.ResultCallback;

import jp.lightfx.fx.R;

import java.util.HashMap;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Option detail Dialog Fragment (the pop-up representation).
 *
 */

public final class OptionDetailViewFragment extends OptionDetailFragment implements
        HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    public View rootView;

    public static class OptionFactory extends
            FragmentBuilder<OptionFactory, OptionDetailFragment> {
        /**
         * Returns the view-bound subclass carrying the builder's arguments bundle.
         */
        @Override public OptionDetailFragment build() { OptionDetailViewFragment fragment = new OptionDetailViewFragment(); fragment.setArguments(args); return fragment; }
    }

    public OptionDetailViewFragment() {
        new HashMap<>();
    }

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to the current notifier. viewBinder is swapped in around it and
        // super.onCreate, and then the previous notifier is put back.
        final OnViewChangedNotifier backup = OnViewChangedNotifier.replaceNotifier(viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(backup);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after rootView has been inflated.
        viewBinder.notifyViewChanged(this);
    }

    /**
     * Yields null before inflation and after onDestroyView has cleared rootView.
     */
    @Override
    public <T extends View> T internalFindViewById(final int id) {
        final View view = rootView;
        return view == null ? null : view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        rootView = null;
        if (0 == 0) {
            // Inflated detached, because the framework attaches the returned view.
            rootView = inflater.inflate(R.layout.fu, container, false);
        }
        return rootView;
    }

    @Override
    public void bindModel(final OptionModel model,
            final ResultCallback callback) {
        // The zero-delay post runs the showing check and the show call on the UI thread, whoever
        // calls.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OptionDetailViewFragment.super.bindModel(model, callback);
            }
        }, 0L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        confirmButton = null;
        cancelButton = null;
        statusView = null;
        descriptionView = null;
    }

    @Override
    public void onViewChanged(HasViews f) {
        confirmButton = f.internalFindViewById(R.id.id);
        cancelButton = f.internalFindViewById(R.id.ie);
        statusView = f.internalFindViewById(R.id.ih);
        descriptionView = f.internalFindViewById(R.id.jm);
        // Called after all four lookups, so anything it reaches sees the views assigned.
        restore();
    }
}
