/*
 * Inflates the R.layout.gb filter dialog, binds its buttons, header and four containers to fields
 * inherited from TradeFilterFragment, and opens the dialog on the UI thread. onCreate makes this
 * fragment's own OnViewChangedNotifier current while the superclass is created. onViewCreated
 * fires that notifier, which calls onViewChanged with this fragment as the view finder.
 * onViewChanged fills the fields from rootView and only then calls restore, and onDestroyView
 * clears them again.
 */
package app.trade.action;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.trading.order.OrderHistoryModel;

import java.util.HashMap;

import jp.lightfx.fx.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * <p>bind views fragment
 */
public final class OrderActionFragment extends TradeFilterFragment implements HasViews, OnViewChangedListener {

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle state) {
        // rootView is kept so internalFindViewById can search it. attachToRoot is false because
        // the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.gb, container, false);

        return rootView;
    }

    @Override public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        viewBinder.notifyViewChanged(this);
    }

    @Override public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when rootView is unset, so
        // lookups made then yield null fields.
        return (null == rootView ? null : rootView.findViewById(id));
    }

    @Override public void onViewChanged(HasViews finder) {
        {
            this.clearButton = finder.internalFindViewById(R.id.id);
            this.applyButton = finder.internalFindViewById(R.id.ie);
        }

        {
            this.headerText = finder.internalFindViewById(R.id.ih);
        }

        {
            this.sideContainer = finder.internalFindViewById(R.id.tm);
            this.tradeTypeContainer = finder.internalFindViewById(R.id.to);
            this.productContainer = finder.internalFindViewById(R.id.tn);
            this.periodContainer = finder.internalFindViewById(R.id.tl);
        }

        // restore runs last so it sees every field bound above.
        super.restore();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        {
            // Dropping the references stops the fragment from holding the destroyed view tree
            // until the next onCreateView.
            this.rootView = null;
            this.clearButton = null;
            this.applyButton = null;
        }

        {
            this.headerText = null;
        }

        {
            this.sideContainer = null;
            this.tradeTypeContainer = null;
            this.productContainer = null;
            this.periodContainer = null;
        }
    }

    @Override public void onCreate(Bundle state) {
        // replaceNotifier returns the notifier that was current. Swapping in viewBinder sends the
        // registration below, and any made during super.onCreate, to this fragment's notifier, and
        // the old one is put back afterwards.
        final OnViewChangedNotifier oldBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(state);
        OnViewChangedNotifier.replaceNotifier(oldBinder);
    }

    public OrderActionFragment() {
        new HashMap<>();
    }

    @Override public void showDialog(final OrderHistoryModel model,
                                     final TradeFilterFragment.TradeFilterCallback listener) {
        // The showing check and the field writes run inside the task posted with no delay, so they
        // happen on the UI thread. A call made while the dialog is already showing is ignored and
        // keeps the earlier model and listener.
        UiThreadExecutor.runTask("", () -> {
            if (!OrderActionFragment.this.showing) {
                OrderActionFragment.this.model = model;
                OrderActionFragment.this.listener = listener;
                OrderActionFragment.this.showFragment(
                        OrderActionFragment.this.fragmentManager, TAG
                );
            }
        }, 0L);
    }

    public View rootView;
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    public static final int DEFAULT_VISIBILITY = View.VISIBLE;

    // --- inner types
    public static class Holder extends FragmentBuilder<OrderActionFragment.Holder, TradeFilterFragment> {
        @Override public TradeFilterFragment build() { OrderActionFragment fragment = new OrderActionFragment(); fragment.setArguments(args); return fragment; }
    }

}
