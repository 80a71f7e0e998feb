/*
 * Binds the contract detail dialog to its inflated layout using the AndroidAnnotations
 * view-notification pattern. onCreate registers this fragment on its own notifier, onCreateView
 * inflates rootView, and onViewCreated fires the notifier. onViewChanged then looks up the four
 * views, attaches both button handlers and calls restore. bindModel defers the base bind to the UI
 * thread, and onDestroyView drops every view reference.
 */
package app.trade.contract.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.trading.order.PortfolioFragment;
import app.ui.dialog.callback.ResultCallback;

import jp.lightfx.fx.R;

import java.util.HashMap;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Contract detail Dialog Fragment (the pop-up representation).
 *
 */

public final class ContractDetailViewFragment extends ContractDetailFragment implements
        HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    public View rootView;

    public static class DetailFactory extends
            FragmentBuilder<DetailFactory, ContractDetailFragment> {

        /**
         * Builds the concrete view-bound subclass rather than the base fragment and gives it the
         * builder's arguments bundle.
         */
        public ContractDetailFragment build() {
            ContractDetailViewFragment it = new ContractDetailViewFragment();
            it.setArguments(args);
            return it;
        }
    }

    public ContractDetailViewFragment() {
        new HashMap<>();
    }

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listener registration goes to whichever notifier is current. viewBinder is therefore
        // swapped in first, and the previous notifier is put back after super.onCreate so other
        // registrations are left as they were.
        final OnViewChangedNotifier backup = OnViewChangedNotifier.replaceNotifier(viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(backup);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class has handled the new view, when rootView is already set, so the
        // lookups in onViewChanged find their views.
        viewBinder.notifyViewChanged(this);
    }

    /**
     * Returns null before the layout is inflated and after onDestroyView has cleared rootView.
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
            // Inflated with attachToRoot false because the fragment framework attaches the
            // returned view itself.
            rootView = inflater.inflate(R.layout.fq, container, false);
        }
        return rootView;
    }

    @Override
    public void bindModel(final ContractDetailModel model,
            final ResultCallback callback) {
        // The zero-delay post moves the showing check, the field assignment and the show call onto
        // the UI thread, whichever thread calls bindModel.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ContractDetailViewFragment.super.bindModel(model, callback);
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
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContractDetailViewFragment p = ContractDetailViewFragment.this;
                    // The dialog is marked dismissed before the callback runs, and the callback
                    // receives the same model that was bound.
                    p.markDismissed();
                    if (p.callback != null) {
                        p.callback.onResult(p.model);
                    }
                }
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContractDetailViewFragment p = ContractDetailViewFragment.this;
                    p.markDismissed();
                    // Cancel never reaches the result callback; it asks the host to dispatch the
                    // PortfolioFragment.VIEW_KEY action with no payload.
                    p.host.dispatchAction(PortfolioFragment.VIEW_KEY, null);
                }
            });
        }
        // Runs only after all four fields and both listeners are set, so code reached from here
        // sees them assigned.
        restore();
    }
}
