/*
 * Adds view binding and UI-thread dispatch to the order filter dialog. onCreate registers this
 * fragment on its own notifier, and onCreateView inflates the layout. onViewCreated fires the
 * notifier, so onViewChanged assigns the button, header and four container fields and then calls
 * restore(). showDialog is the only method deferred here; the nested factory builds this subclass
 * with the builder's arguments.
 */
package app.trade.action;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.trading.order.OrderQueryState;
import jp.lightfx.fx.R;

import java.util.HashMap;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the layout's views into the inherited fields and hands showDialog to UiThreadExecutor.runTask as a
 * Runnable.
 */
public final class OrderFilterFragmentImpl extends OrderFilterFragment implements HasViews, OnViewChangedListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * onCreate installs this notifier while registering this fragment, and onViewCreated fires it.
     */
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public OrderFilterFragmentImpl() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // register for view callbacks through this fragment's notifier, then restore the previous one
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        // Restoring the previous notifier confines the swap to this call.
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    public static class OrderFilterFragmentFactory extends FragmentBuilder<OrderFilterFragmentFactory, OrderFilterFragment> {
        /**
         * Builds the subclass so that the binding above applies, passing the builder's arguments.
         */
        @Override public OrderFilterFragment build() { OrderFilterFragmentImpl fragment = new OrderFilterFragmentImpl(); fragment.setArguments(args); return fragment; }

    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        View rootView = this.rootView;
        // Returns null before onCreateView has inflated the layout and after onDestroyView has cleared it.
        return (rootView == null) ? null : (T) rootView.findViewById(viewId);
    }

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        if (rootView == null)
            rootView = inflater.inflate(R.layout.g0, container, false);
        return rootView;
    }

    @Override
    public void showDialog(final OrderQueryState model, final OrderFilterFragment.FilterCallback listener) {
        // Defers the base showDialog through UiThreadExecutor.runTask with no delay. The showing
        // check and the assignment of model and listener therefore happen inside the task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrderFilterFragmentImpl.super.showDialog(model, listener);
            }
        }, 0L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Runs after super.onDestroyView. It drops every view reference so the old hierarchy is not retained,
        // and j rebinds them next time.
        this.rootView = null;
        this.clearButton = null;
        this.applyButton = null;
        this.headerText = null;
        this.sideContainer = null;
        this.tradeTypeContainer = null;
        this.productContainer = null;
        this.periodContainer = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // All seven fields are assigned again on each notification, so a recreated view replaces
        // the references that onDestroyView cleared.
        clearButton = (Button) finder.internalFindViewById(R.id.id);
        applyButton = (Button) finder.internalFindViewById(R.id.ie);
        headerText = (TextView) finder.internalFindViewById(R.id.ih);
        sideContainer = (LinearLayout) finder.internalFindViewById(R.id.rp);
        tradeTypeContainer = (LinearLayout) finder.internalFindViewById(R.id.rr);
        productContainer = (LinearLayout) finder.internalFindViewById(R.id.rq);
        periodContainer = (LinearLayout) finder.internalFindViewById(R.id.ro);
        // restore() runs only after all seven fields are assigned.
        restore();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing this fragment as the finder makes the lookups search the rootView inflated just
        // before.
        binder.notifyViewChanged(this);
    }
}
