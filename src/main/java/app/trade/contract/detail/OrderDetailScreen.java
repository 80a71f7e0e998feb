/*
 * A concrete OrderDetailFragment that inflates its layout and binds primaryButton,
 * secondaryButton, labelView and detailView. onCreate makes viewBinder the current notifier and
 * registers this instance with it around super.onCreate. onViewCreated fires notifyViewChanged,
 * and onViewChanged looks up the four views and then calls restore(). showOrder runs the showing
 * check, the state and callback assignment, and showWithTag inside UiThreadExecutor.runTask with
 * zero delay. onDestroyView nulls the views again.
 */
package app.trade.contract.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.ui.dialog.callback.ResultCallback;

import jp.lightfx.fx.R;


import java.util.HashMap;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * let operator choose one of following action against an order.
 */
public final class OrderDetailScreen extends OrderDetailFragment implements HasViews, OnViewChangedListener {

    public static final int NONE = 0;

    public OrderDetailScreen() {
        new HashMap<>();
    }



    /**************************************************   load   *********************************************/

    @Override public void showOrder(OrderViewState state, ResultCallback callback) {
        // Repeats OrderDetailFragment.showOrder's steps inside the UiThreadExecutor.runTask call instead of
        // calling super.
        UiThreadExecutor.runTask("", () -> {

            // The showing flag is read when the task runs, not when showOrder is called.
            if (OrderDetailScreen.this.showing)
                return;
            OrderDetailScreen.this.orderState = state;
            OrderDetailScreen.this.callback = callback;
            OrderDetailScreen.this.showWithTag(OrderDetailFragment.TAG);

        }, 0L);
    }



    /**************************************************   view_creating   ************************************************/

    private View rootView; @Override public <T extends View> T internalFindViewById(final int id) { return (T) (this.rootView == null ? null : this.rootView.findViewById(id)); }
    /**
     * The layout is inflated with attachToRoot false and kept in rootView for the lookups.
     */
    @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup cont, final Bundle bundle) {
        this.rootView=null;
        
        if (this.rootView == null) this.rootView = inflater.inflate(R.layout.fl, cont, false);
        return this.rootView;
    }

    /**
     * Binding must follow onCreateView, because internalFindViewById returns null until rootView
     * is set.
     */
    @Override public void onViewCreated(final View v, final Bundle bundle) { super.onViewCreated(v, bundle); this.viewBinder.notifyViewChanged(this); }
    /**
     * Clears the two buttons and two text views after super.onDestroyView, so internalFindViewById() returns null until onCreateView
     * inflates again.
     */
    @Override public void onDestroyView() { super.onDestroyView(); this.rootView = null; this.primaryButton = null; this.secondaryButton = null; this.labelView = null; this.detailView = null; }



    /**************************************************   view_injecting   ************************************************/

    @Override public void onCreate(final Bundle bundle) { final OnViewChangedNotifier outer = this.viewBinder, inner = OnViewChangedNotifier.replaceNotifier(outer); OnViewChangedNotifier.registerOnViewChangedListener(this); super.onCreate(bundle); OnViewChangedNotifier.replaceNotifier(inner); }

    /**
     * Set as the current notifier while onCreate runs super.onCreate; the prior value is restored afterwards.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    /** api for binder adapter */
    @Override public void onViewChanged(final HasViews finder) {
        // No click listeners are attached here. onRestored in the parent sets them and each
        // button's visibility.
        this.primaryButton = (Button) finder.internalFindViewById(R.id.id);
        this.secondaryButton = (Button) finder.internalFindViewById(R.id.ie);
        this.labelView = (TextView) finder.internalFindViewById(R.id.ih);
        this.detailView = (TextView) finder.internalFindViewById(R.id.jm);
        // restore() is called after the four fields are assigned, and the parent's onRestored uses
        // all four without null checks.
        restore();
    }



    /**************************************************     injecting Anchor    ************************************************/

    public static class Factory extends FragmentBuilder<Factory, OrderDetailFragment> {

        /**
         * Returns the concrete subclass typed as OrderDetailFragment, with the builder's args set
         * as its arguments.
         */
        public OrderDetailFragment build() { final OrderDetailScreen screen=new OrderDetailScreen(); screen.setArguments(args); return screen; }
    }
}
