/*
 * Concrete screen over OrderPanelFragment that inflates its layout, fills the parent's view fields
 * and moves updates onto the UI thread. onCreate registers the screen with its own notifier,
 * onCreateView inflates the layout, and onViewCreated fires that notifier. onViewChanged then
 * binds the fields, wires the clicks and calls markStarted. onDestroyView drops the root view and
 * every bound field, so lookups return null until the view is built again.
 */
package app.trading.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.chart.orderpanel.OrderEntryView;
import app.session.model.Model;
import app.state.LifecycleEvent;
import app.trading.snapshot.StateSubscriber;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import jp.lightfx.fx.R;

import java.util.HashMap;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds views by id and wires their clicks. Update and lifecycle overrides call the parent method
 * inside a Runnable handed to UiThreadExecutor.runTask with delay 0.
 */
public final class OrderPanelScreen extends OrderPanelFragment implements HasViews, OnViewChangedListener {
    public View rootView;
    /**
     * Made current during onCreate and fired from onViewCreated.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public OrderPanelScreen() {
        new HashMap<>();
    }

    /**
     * Each override of this kind posts the parent call and does not run it, so the caller returns
     * before the parent's work happens.
     */
    @Override
    public void scrollToView(final View view) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrderPanelScreen.super.scrollToView(view);
            }
        }, 0L);
    }

    @Override
    public void onUpdate(final StateSubscriber event) {
        // The parent onUpdate calls onEvent, which dispatches to the override below, so that event
        // pass is posted again rather than run inside this task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrderPanelScreen.super.onUpdate(event);
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while there is no root view: before onCreateView and after onDestroyView.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // rootView is cleared first, so each call inflates a new layout; it is not attached to
        // parent here.
        rootView = null;
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.g1, parent, false);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The parent runs first, then every field bound in onViewChanged is dropped.
        super.onDestroyView();
        rootView = null;
        queryButton = null;
        statusText = null;
        confirmButton = null;
        panelTypeLabel = null;
        scrollContainer = null;
        panelContainer = null;
        orderForm = null;
    }

    /**
     * onQuoteEvent is not overridden, so it publishes on the caller's thread while its onEvent
     * pass is still posted here.
     */
    @Override
    public void onEvent(final LifecycleEvent event, final Object... args) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrderPanelScreen.super.onEvent(event, args);
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews views) {
        // A field is null if the layout lacks that id; click wiring below checks for null before
        // attaching.
        this.queryButton = (Button) views.internalFindViewById(R.id.ik);
        this.statusText = (TextView) views.internalFindViewById(R.id.ii);
        this.confirmButton = (Button) views.internalFindViewById(R.id.rs);
        this.panelTypeLabel = (TextView) views.internalFindViewById(R.id.ta);
        this.scrollContainer = (ScrollView) views.internalFindViewById(R.id.s0);
        this.panelContainer = (FrameLayout) views.internalFindViewById(R.id.rz);
        this.orderForm = (OrderEntryView) views.internalFindViewById(R.id.t_);

        final View $item2 = views.internalFindViewById(R.id.ij);
        final View $item3 = views.internalFindViewById(R.id.ry);

        if (this.queryButton != null) {
            final View.OnClickListener $listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final OrderPanelScreen view = OrderPanelScreen.this;

                    // The task gets model.copy(); progress shows, then a FledgedTask is enqueued
                    // as "query" and OrderCallback takes the result.
                    ModifyOrderModel model = ((ModifyOrderModel) view.getModel()).copy();
                    ModifyOrderController controller = (ModifyOrderController) view.getComponent();

                    view.showProgress();

                    final FledgedTask $ = new FledgedTask(controller, true, model);
                    controller.enqueue("query", model, controller.tracing, $)
                            .addListener(new OrderCallback(view, true, model));
                }
            };

            this.queryButton.setOnClickListener($listener);
        }

        if ($item2 != null) {
            final View.OnClickListener $listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderPanelScreen.this.view.isPaused();
                }
            };

            $item2.setOnClickListener($listener);
        }

        if ($item3 != null) {
            final View.OnClickListener $listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderPanelScreen.this.view.isPaused();
                }
            };

            $item3.setOnClickListener($listener);
        }

        // Called last, once every field is bound and every listener attached.
        markStarted();

    }

    @Override
    public void updateResult(final RemotingResult result) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrderPanelScreen.super.updateResult(result);
            }
        }, 0L);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fires the injector, which calls onViewChanged on the listener registered in onCreate.
        injector.notifyViewChanged(this);
    }

    @Override
    public void handleResult(final Model model, final LifecycleEvent event, final RemotingResult result,
                                  final boolean flag, final Object... args) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrderPanelScreen.super.handleResult(model, event, result, flag, args);
            }
        }, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // register this screen with its own notifier while it is created
        OnViewChangedNotifier current = this.injector;
        // The current notifier points to this screen's injector only while super.onCreate runs. The
        // previous value is put back afterwards.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(current);
        // Registration goes to the current notifier, which at this moment is this screen's
        // injector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }
}
