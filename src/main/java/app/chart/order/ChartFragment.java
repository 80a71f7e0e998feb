/*
 * Binds an order entry view's widgets to its layout and runs its superclass callbacks on the UI
 * thread. onCreate sets the title and header colour, then runs the superclass setup with this
 * fragment's own notifier installed. onCreateView inflates the layout, and onViewCreated fires
 * that notifier, which calls onViewChanged to look up every widget through internalFindViewById
 * and then call markStarted. onEvent, onUpdate, handleResult and updateResult each wrap the
 * superclass call in a Runnable and queue it, so they return before that work is done.
 * onDestroyView drops the root view and every bound widget.
 */
package app.chart.order;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.chart.orderpanel.QuoteButtonsView;
import app.session.model.Model;
import app.state.LifecycleEvent;
import app.trade.input.SummaryView;
import app.trading.snapshot.StateSubscriber;
import app.widget.refresh.listener.DropdownView;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import jp.lightfx.fx.R;
import ui.numberinput.NumberStepper;

import java.util.HashMap;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Order entry UI.
 *
 */
public final class ChartFragment extends OrderEntryView implements HasViews, OnViewChangedListener {
    /**
     * Kept per fragment. onCreate swaps it into the static slot while setup runs.
     */
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();
    /**
     * Set by onCreateView and cleared by onDestroyView; every widget lookup goes through it.
     */
    public View rootView;

    public ChartFragment() {
        new HashMap<>();
    }

    /**
     * The previous value of the static slot is saved and put back after super.onCreate, so whatever held
     * it before this call holds it again afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs lifecycleHelper as the static notifier and returns the one it
        // replaced.
        OnViewChangedNotifier current = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        final Resources res = getActivity().getResources();
        // Registers this fragment on the notifier now installed, lifecycleHelper, so its later
        // notifyViewChanged reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // Title and header colour are set before super.onCreate runs, so they are already in place
        // during the superclass setup.
        lotFormat = res.getString(R.string.m9);
        headerColor = android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.a6);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(current);
    }

    /**
     * Returns null when no view exists, which is before onCreateView or after onDestroyView. The cast is unchecked, so
     * the caller's type must match the view.
     */
    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return (T) (rootView == null ? null : rootView.findViewById(viewId));
    }

    @Override
    public void onEvent(LifecycleEvent event, Object... args) {
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                ChartFragment.super.onEvent(event, args);
            }
        };
        // The task is queued on the UI thread with no delay, so this method returns before the
        // superclass handles the event.
        UiThreadExecutor.runTask("", task, 0L);
    }

    @Override
    public void onUpdate(StateSubscriber group) {
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                ChartFragment.super.onUpdate(group);
            }
        };
        // Same pattern as onEvent: the update reaches the superclass only when the UI thread runs
        // the task.
        UiThreadExecutor.runTask("", task, 0L);
    }

    @Override
    public void handleResult(Model content, LifecycleEvent event, RemotingResult result, boolean all, Object... args) {
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                ChartFragment.super.handleResult(content, event, result, all, args);
            }
        };
        UiThreadExecutor.runTask("", task, 0L);
    }

    /**
     * Binds every view field by id. It must run while rootView is set, or every lookup returns
     * null. markStarted is called last, after all fields are bound.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        bidText = (TextView) finder.internalFindViewById(R.id.or);
        askText = (TextView) finder.internalFindViewById(R.id.oo);
        headerPanel = (FrameLayout) finder.internalFindViewById(R.id.oq);
        cancelButton = (Button) finder.internalFindViewById(R.id.ij);
        submitButton = (Button) finder.internalFindViewById(R.id.ik);
        actionLabel = (TextView) finder.internalFindViewById(R.id.ii);
        depthView = (DropdownView) finder.internalFindViewById(R.id.ov);
        volumeText = (TextView) finder.internalFindViewById(R.id.ow);
        bulkPanel = (FrameLayout) finder.internalFindViewById(R.id.o6);
        buyPanel = (FrameLayout) finder.internalFindViewById(R.id.o7);
        quantityInput = (NumberStepper) finder.internalFindViewById(R.id.ox);
        sellPanel = (FrameLayout) finder.internalFindViewById(R.id.o9);
        valueText = (TextView) finder.internalFindViewById(R.id.mb);
        statusIcon = (ImageView) finder.internalFindViewById(R.id.ma);
        depthPresenter = (QuoteButtonsView) finder.internalFindViewById(R.id.ou);
        marketPanel = (FrameLayout) finder.internalFindViewById(R.id.os);
        eventBus = (SummaryView) finder.internalFindViewById(R.id.ot);
        markStarted();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view exists at this point, so firing the notifier here lets the lookups in
        // onViewChanged find their widgets.
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cleared first, so a fresh layout is inflated on every call. attachToRoot is
        // false because the fragment manager adds the returned view to the container.
        rootView = null;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.eu, container, false);
        }
        return rootView;
    }

    @Override
    public void updateResult(RemotingResult result) {
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                ChartFragment.super.updateResult(result);
            }
        };
        UiThreadExecutor.runTask("", task, 0L);
    }

    @Override
    public void onDestroyView() {
        // The superclass teardown runs first, while the widgets are still set. Clearing them
        // afterwards keeps the fragment from holding the destroyed view hierarchy.
        super.onDestroyView();
        rootView = null;
        bidText = null;
        askText = null;
        headerPanel = null;
        cancelButton = null;
        submitButton = null;
        actionLabel = null;
        depthView = null;
        volumeText = null;
        bulkPanel = null;
        buyPanel = null;
        quantityInput = null;
        sellPanel = null;
        valueText = null;
        statusIcon = null;
        depthPresenter = null;
        marketPanel = null;
        eventBus = null;
    }
}
