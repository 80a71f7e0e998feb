/*
 * Inflates R.layout.gf for OrderEditFragment and binds its two buttons, title and three rows
 * through an OnViewChangedNotifier that is current only while the superclass's onCreate runs.
 * onViewCreated fires the notifier, and onViewChanged looks the views up in rootView and then
 * calls restore, which relies on these fields. onDestroyView clears the fields again. setModel is
 * moved onto the UI thread, and Holder builds an instance with its arguments set.
 */
package app.trade.action;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.trading.order.PendingOrderModel;

import java.util.HashMap;

import jp.lightfx.fx.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderEditViewFragment extends OrderEditFragment
        implements HasViews, OnViewChangedListener {

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle state) {
        rootView = inflater.inflate(R.layout.gf, container, false);

        return rootView;
    }

    @Override public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        viewBinder.notifyViewChanged(this);
    }

    @Override public <T extends View> T internalFindViewById(int id) {
        // Null whenever no view is inflated, so finder lookups before onCreateView or after
        // onDestroyView return null.
        return (null == rootView ? null : rootView.findViewById(id));
    }

    @Override public void onViewChanged(HasViews finder) {
        {
            // R.id.id becomes the left button that onRestored hides, and R.id.ie the submit
            // button.
            this.leftButton = finder.internalFindViewById(R.id.id);
            this.submitButton = finder.internalFindViewById(R.id.ie);
        }

        {
            this.titleView = finder.internalFindViewById(R.id.ih);
        }

        {
            this.firstRow = finder.internalFindViewById(R.id.tx);
            this.secondRow = finder.internalFindViewById(R.id.tz);
            this.thirdRow = finder.internalFindViewById(R.id.ty);
        }

        // Called after every field is set, so onRestored can use them.
        super.restore();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        {
            this.rootView = null;
            this.leftButton = null;
            this.submitButton = null;
        }

        {
            this.titleView = null;
        }

        {
            this.firstRow = null;
            this.secondRow = null;
            this.thirdRow = null;
        }
    }

    @Override public void onCreate(Bundle state) {
        // Swapping in viewBinder routes this registration, and any made during super.onCreate, to
        // this fragment's notifier. The previous notifier is restored afterwards.
        final OnViewChangedNotifier oldBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(state);
        OnViewChangedNotifier.replaceNotifier(oldBinder);
    }

    public OrderEditViewFragment() {
        new HashMap<>();
    }

    @Override public void setModel(final PendingOrderModel model, final Callback callback) {
        // Repeats the base logic inside a task posted with no delay, so the showing check and the
        // field writes run on the UI thread. Calls made while the dialog is showing are ignored.
        UiThreadExecutor.runTask("", () -> {
            if (!OrderEditViewFragment.this.showing) {
                OrderEditViewFragment.this.model = model;
                OrderEditViewFragment.this.callback = callback;
                OrderEditViewFragment.this.showFragment(
                        OrderEditViewFragment.this.fragmentManager, TAG
                );
            }
        }, 0L);
    }

    public View rootView;
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    public static final int DEFAULT_VISIBILITY = View.VISIBLE;

    public static class Holder
            extends FragmentBuilder<OrderEditViewFragment.Holder, OrderEditFragment> {
        @Override public OrderEditFragment build() { OrderEditViewFragment fragment = new OrderEditViewFragment(); fragment.setArguments(args); return fragment; }
    }

}
