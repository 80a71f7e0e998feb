/*
 * Binds the summary dialog to its inflated layout. onCreate registers this fragment on its own
 * notifier, onCreateView inflates rootView, and onViewCreated fires the notifier. onViewChanged
 * then finds the views, wires the confirm button and calls restore. bindModel defers the base bind
 * to the UI thread, and onDestroyView drops all view references so lookups return null until the
 * next inflation.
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
 * Summary Dialog Fragment (the pop-up representation).
 *
 */

public final class ContractSummaryViewFragment extends ContractSummaryFragment implements
        HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    public View rootView;

    public static class SummaryFactory extends
            FragmentBuilder<SummaryFactory, ContractSummaryFragment> {
        /**
         * Returns the concrete subclass, so the view binding below is used, carrying the builder's
         * arguments.
         */
        @Override public ContractSummaryFragment build() { ContractSummaryViewFragment fragment = new ContractSummaryViewFragment(); fragment.setArguments(args); return fragment; }
    }

    public ContractSummaryViewFragment() {
        new HashMap<>();
    }

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // viewBinder is current only for the registration and super.onCreate, and then the prior
        // notifier is restored so other fragments are unaffected.
        final OnViewChangedNotifier backup = OnViewChangedNotifier.replaceNotifier(viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(backup);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged once the layout from onCreateView is available.
        viewBinder.notifyViewChanged(this);
    }

    /**
     * Returns null until the layout is inflated and again after onDestroyView.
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
            // Inflated without attaching, because the framework attaches the returned root.
            rootView = inflater.inflate(R.layout.fs, container, false);
        }
        return rootView;
    }

    @Override
    public void bindModel(final SummaryModel model,
            final ResultCallback callback) {
        // The zero-delay post keeps the showing check and the show call on the UI thread for any
        // caller.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ContractSummaryViewFragment.super.bindModel(model, callback);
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
        // The cancel button is looked up but gets no listener here, since onRestored hides it
        // every time.
        cancelButton = f.internalFindViewById(R.id.ie);
        statusView = f.internalFindViewById(R.id.ih);
        descriptionView = f.internalFindViewById(R.id.jm);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContractSummaryViewFragment p = ContractSummaryViewFragment.this;
                    // Dismissal is marked before the callback, which receives the bound model. A
                    // null callback only dismisses.
                    p.markDismissed();
                    if (p.callback != null) {
                        p.callback.onResult(p.model);
                    }
                }
            });
        }
        // Runs after the lookups and the listener wiring, so code reached from here sees the
        // fields assigned.
        restore();
    }
}
