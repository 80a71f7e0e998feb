/*
 * A concrete OrderConfirmFragment that inflates its own layout and fills the titleView,
 * submitButton, statusView and itemList fields the parent reads. onCreate makes viewBinder the
 * current notifier and registers this fragment with it. It also calls ContextCompat.getColor
 * before super.onCreate, then puts the previous notifier back. onViewCreated triggers
 * onViewChanged, which looks up the four views, wires a title click to markDismissed and calls
 * restore(). onOrderUpdated and onPendingOrderSet run their superclass versions through
 * UiThreadExecutor.runTask with zero delay.
 */
package app.trade.action;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.trade.view.OrderRow;
import app.trading.order.PortfolioModel;

import jp.lightfx.fx.R;


import java.util.HashMap;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MarketOrderFragment extends OrderConfirmFragment implements HasViews, OnViewChangedListener {

    public static final int NONE = 0;

    public MarketOrderFragment() {
        new HashMap<>();
    }


    /**************************************************   load   *********************************************/

    @Override public void onOrderUpdated(PortfolioModel portfolio) {
        // The update and the pending-order entry point both run the superclass logic through
        // UiThreadExecutor.runTask.
        UiThreadExecutor.runTask("", () -> MarketOrderFragment.super.onOrderUpdated(portfolio), 0L);
    }

    @Override
    public void onPendingOrderSet(OrderRow row) {
        // The row is captured by the lambda. The superclass checks on showing, host and row are
        // made when the task runs, not at this call.
        UiThreadExecutor.runTask("", () -> MarketOrderFragment.super.onPendingOrderSet(row), 0L);
    }



    /**************************************************   view_creating   ************************************************/

    private View rootView; @Override public <T extends View> T internalFindViewById(final int id) { return (T) (this.rootView == null ? null : this.rootView.findViewById(id)); }
    /**
     * The layout is inflated with attachToRoot false. The result is kept in rootView for
     * internalFindViewById.
     */
    @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup cont, final Bundle bundle) {
        this.rootView=null;
        
        if (this.rootView == null) this.rootView = inflater.inflate(R.layout.gv, cont, false);
        return this.rootView;
    }

    /**
     * notifyViewChanged runs after rootView is set by onCreateView, so the lookups in
     * onViewChanged find the inflated views.
     */
    @Override public void onViewCreated(final View v, final Bundle bundle) { super.onViewCreated(v, bundle); this.viewBinder.notifyViewChanged(this); }
    /**
     * Clears the bound views after super.onDestroyView; internalFindViewById() then returns null.
     */
    @Override public void onDestroyView() { super.onDestroyView(); this.rootView = null; this.titleView = null; this.submitButton = null; this.statusView = null; this.itemList = null; }



    /**************************************************   view_injecting   ************************************************/

    @Override public void onCreate(final Bundle bundle) { final OnViewChangedNotifier outer = this.viewBinder, inner = OnViewChangedNotifier.replaceNotifier(outer); OnViewChangedNotifier.registerOnViewChangedListener(this); android.support.v4.content.ContextCompat.getColor(this.getActivity(), R.color.c5); super.onCreate(bundle); OnViewChangedNotifier.replaceNotifier(inner); }

    /**
     * Installed as the current notifier during onCreate; ContextCompat.getColor and super.onCreate run while it is set, and the previous
     * notifier is restored afterwards.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    /** api for binder adapter */
    @Override public void onViewChanged(final HasViews finder) {
        this.titleView = (TextView) finder.internalFindViewById(R.id.id);
        this.submitButton = (TextView) finder.internalFindViewById(R.id.ie);
        this.statusView = (TextView) finder.internalFindViewById(R.id.ih);
        // Each field stays null if its id is absent from the inflated layout. The parent's
        // onRestored dereferences the text views and the list without checks.
        this.itemList = (RecyclerView) finder.internalFindViewById(R.id.tc);
        // A title click dismisses the dialog, which also clears pendingOrder in the parent.
        if (this.titleView != null) this.titleView.setOnClickListener(v -> MarketOrderFragment.this.markDismissed());
        // restore() runs once every field is assigned.
        restore();
    }



    /**************************************************     injecting Anchor    ************************************************/

    public static class Factory extends FragmentBuilder<Factory, OrderConfirmFragment> {
        /**
         * Returns the concrete subclass typed as OrderConfirmFragment, carrying the builder's
         * argument bundle.
         */
        @Override public OrderConfirmFragment build() { MarketOrderFragment fragment = new MarketOrderFragment(); fragment.setArguments(args); return fragment; }
    }
}
