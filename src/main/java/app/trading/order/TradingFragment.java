/*
 * Concrete order panel fragment that wires its views through the annotations view notifier.
 * onCreate registers the fragment on its own notifier while the base onCreate runs, and
 * onCreateView inflates the layout. onViewCreated then triggers onViewChanged, which binds the
 * inherited view fields, adds a click handler and marks the fragment started. onDestroyView clears
 * those fields again.
 */
package app.trading.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.trading.snapshot.StateSubscriber;
import app.session.model.Model;
import app.chart.orderpanel.OrderEntryView;
import app.chart.orderpanel.QuoteButtonsView;
import app.trade.view.MinHeightLayout;
import app.trading.tabs.indicator.IndicatorView;
import app.state.LifecycleEvent;
import cn.zaldetec.erebor.mid.app.domain.glossary.RemotingResult;
import jp.lightfx.fx.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class TradingFragment extends OrderPanelFragment2
    implements HasViews, OnViewChangedListener {
    
    public static final int DEFAULT_INDEX = 0;
    public View rootView;
    /**
     * Notifier owned by this fragment; onCreate makes it current so that the registration below
     * lands on it.
     */
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    
    public TradingFragment() {
        new HashMap<>();
    }
    
    @Override public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier current = viewHelper;
        // replaceNotifier installs this fragment's notifier and returns the previous one. That one
        // is restored after super.onCreate, so later registrations go back to whichever notifier
        // was current before.
        OnViewChangedNotifier last = OnViewChangedNotifier.replaceNotifier(current);
        // Registration goes to the current notifier, which is viewHelper at this point, so
        // viewHelper's notify calls onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(last);
    }
    
    @Override public View onCreateView(LayoutInflater inflater,
                                       ViewGroup parent, Bundle bundle) {
        rootView = null;
        // rootView was just cleared, so the layout is inflated on every call; attachToRoot false
        // leaves adding it to the parent to the fragment framework.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.gg,
                                        parent, false);
        return rootView;
    }
    
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs onViewChanged with this fragment as HasViews, so every lookup goes through
        // internalFindViewById on rootView.
        viewHelper.notifyViewChanged(this);
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(final int id) {
        final View view = rootView;
        // Returns null rather than throwing when there is no root view, such as before
        // onCreateView or after onDestroyView.
        return (T) (view == null ? null : view.findViewById(id));
    }
    
    @Override public void onViewChanged(final HasViews view) {
        // A lookup gives null when the layout lacks that id, and the cast passes the null through
        // to the field.
        submitButton = (Button) view.internalFindViewById(R.id.ik);
        tradeTypeLabel = (TextView) view.internalFindViewById(R.id.ii);
        tabLayout = (TabLayout) view.internalFindViewById(R.id.vv);
        confirmButton = (Button) view.internalFindViewById(R.id.u0);
        panelPager = (MinHeightLayout) view.internalFindViewById(R.id.vs);
        scrollView = (NestedScrollView) view.internalFindViewById(R.id.uh);
        headerLayout = (RelativeLayout) view.internalFindViewById(R.id.vx);
        secondaryLayout = (FrameLayout) view.internalFindViewById(R.id.u1);
        pageIndicator = (IndicatorView) view.internalFindViewById(R.id.vw);
        quotePanel = (OrderEntryView) view.internalFindViewById(R.id.vu);
        basicPanel1 = (QuoteButtonsView) view.internalFindViewById(R.id.vt);
        View view2 = view.internalFindViewById(R.id.ij);
        // The click handler is attached only when that view exists in the layout.
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TradingFragment.this.view.isPaused();
                }
            });
        }
        // Called only after every view field has been bound.
        markStarted();
    }
    
    @Override public void onDestroyView() {
        // Base teardown runs first while the view fields are still set; they are then nulled so
        // the fragment stops holding the destroyed views.
        super.onDestroyView();
        rootView = null;
        submitButton = null;
        tradeTypeLabel = null;
        tabLayout = null;
        confirmButton = null;
        panelPager = null;
        scrollView = null;
        headerLayout = null;
        secondaryLayout = null;
        pageIndicator = null;
        quotePanel = null;
        basicPanel1 = null;
    }
    
    // The overrides below run the inherited behaviour on the UI thread.
    @Override public void scrollIntoView(final View view) {
        // Posted with no delay; this method may return before the base scrollIntoView has run, so
        // callers should not expect its effect on return.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TradingFragment.super.scrollIntoView(view);
            }
        }, 0L);
    }
    
    @Override public void onUpdate(final StateSubscriber event) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TradingFragment.super.onUpdate(event);
            }
        }, 0L);
    }
    
    /**
     * The runnable captures args, so the array is read when the task runs rather than when onEvent
     * is called.
     */
    @Override public void onEvent(final LifecycleEvent event, final Object... args) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TradingFragment.super.onEvent(event, args);
            }
        }, 0L);
    }
    
    @Override public void updateResult(final RemotingResult result) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TradingFragment.super.updateResult(result);
            }
        }, 0L);
    }
    
    @Override public void showProgress() {
        // Like the other overrides, this posts the base showProgress to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrderPanelFragment2 page = TradingFragment.this;
                int index = DEFAULT_INDEX;
                TradingFragment.super.showProgress();
            }
        }, 0L);
    }
    
    @Override public void updateIndicatorOffset() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TradingFragment.super.updateIndicatorOffset();
            }
        }, 0L);
    }
    
    @Override public void handleResult(final Model model, final LifecycleEvent event,
                                       final RemotingResult result, final boolean flag,
                                       final Object... args) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // All five arguments are captured by reference and read only when the posted task
                // runs.
                TradingFragment.super.handleResult(model, event, result, flag, args);
            }
        }, 0L);
    }
}
